/*
 * Multi-choice brand dialog. newInstance copies the offered and preselected lists into the
 * fragment arguments so they survive re-creation. onCreateDialog reads them back, ticks each
 * offered brand found in the preselected list and tracks ticks in a boolean array that the click
 * listener updates. On OK, the ticked brands go to the listener in their offered order; Cancel
 * does nothing.
 */
package branddialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import app.model2.MemberRecord;

/**
 * Lets the user tick product brands out of the offered ones; the ticked brands go to the listener
 * when the dialog is confirmed.
 */
public class BrandPickerDialog extends DialogFragment {

    public interface OnBrandsPickedListener {
        void onBrandsPicked(List<MemberRecord> brands, int mode);
    }

    /**
     * Not kept in the arguments, so it is lost when the fragment is re-created and must be set
     * again. With no listener set, OK just closes the dialog.
     */
    private OnBrandsPickedListener listener;

    public static BrandPickerDialog newInstance(List<MemberRecord> brands, List<MemberRecord> selectedBrands) {
        BrandPickerDialog dialog = new BrandPickerDialog();
        Bundle bundle = new Bundle();
        // Copying into an ArrayList gives a serializable list whatever list type the caller
        // passed, and a null list becomes empty.
        bundle.putSerializable("brands", brands == null ? new ArrayList<>() : new ArrayList<>(brands));
        bundle.putSerializable("selected", selectedBrands == null ? new ArrayList<>() : new ArrayList<>(selectedBrands));
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnBrandsPickedListener(OnBrandsPickedListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<MemberRecord> brands = (List<MemberRecord>) requireArguments().getSerializable("brands");
        List<MemberRecord> selected = (List<MemberRecord>) requireArguments().getSerializable("selected");
        String[] labels = new String[brands.size()];
        boolean[] checked = new boolean[brands.size()];
        for (int i = 0; i < brands.size(); i++) {
            labels[i] = brands.get(i).getLabel();
            // Matching uses MemberRecord.equals, so a preselected brand is ticked only if it
            // equals one of the offered brands.
            checked[i] = selected.contains(brands.get(i));
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.product_brand)
                .setMultiChoiceItems(labels, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    List<MemberRecord> picked = new ArrayList<>();
                    for (int i = 0; i < brands.size(); i++) {
                        if (checked[i]) {
                            picked.add(brands.get(i));
                        }
                    }
                    if (listener != null) {
                        // The mode argument is always 0 from this dialog.
                        listener.onBrandsPicked(picked, 0);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
