package app.transform;

import android.content.Context;

/**
 * A transformer takes some input and transforms it into output.
 */
public interface Transformer
{
    /**
     * Transform the input object into an output object.
     * @param input input to transform.
     * @param context contextual data for the transformation.
     * @return transformed output.
     */
    Object transform(Object input, Context context);
}
