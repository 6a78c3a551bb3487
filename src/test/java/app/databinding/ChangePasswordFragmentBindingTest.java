package app.databinding;

import android.app.Application;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import viewmodel.ChangePasswordViewModel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The change-password form's binding, inflated as its fragment inflates it: it shows the view
 * model's LiveData, rebinds on the main thread when one changes, and writes typed text back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangePasswordFragmentBindingTest {

    @Test
    public void formShowsItsLiveDataAndWritesTypedTextBack() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ViewGroup container = activity.findViewById(android.R.id.content);
        FragmentChangePasswordBinding binding = DataBindingUtil.inflate(
                activity.getLayoutInflater(), R.layout.change_password_fragment, container, false);
        binding.setLifecycleOwner(activity);
        container.addView(binding.getRoot());
        ChangePasswordViewModel viewModel = new ChangePasswordViewModel();
        viewModel.getOldPassword().setValue("old-secret");
        binding.setViewModel(viewModel);
        shadowOf(getMainLooper()).idle();

        assertTrue(binding instanceof ChangePasswordFragmentBinding);
        assertEquals("old-secret", binding.etOldPassword.getText().toString());

        viewModel.getOldPassword().setValue("changed");
        assertEquals("old-secret", binding.etOldPassword.getText().toString());
        shadowOf(getMainLooper()).idle();
        assertEquals("changed", binding.etOldPassword.getText().toString());

        binding.etNewPassword.setText("n3w-pass");
        assertEquals("n3w-pass", viewModel.getNewPassword().getValue());
    }
}
