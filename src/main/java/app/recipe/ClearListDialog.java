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
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quarerix.crockpotrecipes.R;

/**
 * Confirmation dialog. OK sends "what_click" = "delete" to onActivityResult of the fragment
 * returned by getTargetFragment(). Cancel only calls dismiss() and sends no result.
 */
public class ClearListDialog extends DialogFragment {

    private String paramValue;

    public ClearListDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View dialog =  inflater.inflate(R.layout.dialog_clear_list, container, false);

        // The window changes run only when getDialog() and its window are both non-null; otherwise the
        // dialog keeps its default background and title.
        if (getDialog() != null && getDialog().getWindow() != null){
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Get value from calling fragment
        paramValue = getArguments().getString("param1");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialog);

        Button buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
        Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);

        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClearListDialog.this.dismiss();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Handle OK button click
                // Send result back to calling fragment
                Intent intent = new Intent();
                Fragment targetFragment = ClearListDialog.this.getTargetFragment();
                intent.putExtra("what_click", "delete");
                int targetRequestCode = ClearListDialog.this.getTargetRequestCode();
                // The result goes straight into onActivityResult with the request code from getTargetRequestCode().
                // If getTargetFragment() returns null, this line throws a NullPointerException.
                targetFragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent);
                ClearListDialog.this.dismiss();
            }
        });

        return dialog;
    }
}
