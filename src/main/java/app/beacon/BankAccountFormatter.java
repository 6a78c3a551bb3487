/*
 * Builds one display line for a bank account by filling the bank_account_display_tv resource with
 * bank name, branch and account number, in that order. A null account yields null.
 */
package app.beacon;

import android.content.Context;

import app.util.UiHelper;
import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * এই ক্লাস ব্যবহারকারির ব্যাংক অ্যাকাউন্টের তথ্য দেখানোর জন্য ব্যবহৃত হয়
 */
public class BankAccountFormatter {

    public static String formatBankAccount(Context context, BankAccountDTO bankAccount) {
        if (bankAccount == null) return null;
        // Each field passes through UiHelper.nonEmptyOrDummy first, and the format uses the
        // device's default locale.
        return String.format(context.getString(R.string.bank_account_display_tv),
                UiHelper.nonEmptyOrDummy(context, bankAccount.getBankName()),
                UiHelper.nonEmptyOrDummy(context, bankAccount.getBranch()),
                UiHelper.nonEmptyOrDummy(context, bankAccount.getAccountNumber()));
    }
}
