/*
 * Offers two shopping-list choices in a dialog with a transparent, untitled window. Tapping either
 * choice sends an Intent whose "what_click" extra is "choosed" or "all". The Intent goes to the
 * target fragment's onActivityResult() with the target request code and RESULT_OK, and the dialog
 * is then dismissed. The caller must set a target fragment before showing the dialog and tell the
 * two answers apart by that extra.
 */
package app.recipe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quarerix.crockpotrecipes.R;

public class ShoppingDialog extends DialogFragment {
    private String paramValue;
    public ShoppingDialog() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialog =  inflater.inflate(R.layout.dialog_shopping, container, false);
        // The window changes are skipped when getDialog() or its window is null, leaving the default
        // background and title.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Get value from calling fragment
        paramValue = getArguments().getString("param1");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialog);
        // Each text view acts as one choice button; there is no separate cancel control in this
        // class.
        TextView checkOne = (TextView) dialog.findViewById(R.id.checkOne);
        TextView checkTwo = (TextView) dialog.findViewById(R.id.checkTwo);
        checkOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Fragment targetFragment = ShoppingDialog.this.getTargetFragment();
                intent.putExtra("what_click", "choosed");
                int targetRequestCode = ShoppingDialog.this.getTargetRequestCode();
                // The result is delivered by a direct method call on the target fragment. A null
                // getTargetFragment() makes this line throw a NullPointerException.
                targetFragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent);
                ShoppingDialog.this.dismiss();
            }
        });
        checkTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Fragment targetFragment = ShoppingDialog.this.getTargetFragment();
                // "all" distinguishes this choice from checkOne's "choosed"; both use the same
                // request code.
                intent.putExtra("what_click", "all");
                int targetRequestCode = ShoppingDialog.this.getTargetRequestCode();
                targetFragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent);
                ShoppingDialog.this.dismiss();
            }
        });
        return dialog;
    }
}
