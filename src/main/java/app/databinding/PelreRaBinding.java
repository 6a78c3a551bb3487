package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.PelreRaDTO;

/**
 * Binding with no exposed views that shows a PelreRaDTO, with an editable flag.
 */
public abstract class PelreRaBinding extends ViewDataBinding  {

    // variables
    @Nullable
    protected PelreRaDTO pelreRa;

    /**
     * Defaults to false until setEditable is called.
     */
    protected boolean editable;

    protected PelreRaBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setEditable(boolean editable);
    public abstract void setPelreRa(@Nullable PelreRaDTO pelreRa);
}
