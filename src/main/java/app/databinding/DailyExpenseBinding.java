/*
 * Abstract data-binding base for a layout bound to a DailyTaDaAndMonthlyExpenseDTO: it keeps no
 * view references, only the protected expense field, and leaves setExpense to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DailyTaDaAndMonthlyExpenseDTO;

public abstract class DailyExpenseBinding extends ViewDataBinding {
    protected DailyTaDaAndMonthlyExpenseDTO expense;

    protected DailyExpenseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setExpense(DailyTaDaAndMonthlyExpenseDTO expense);

}
