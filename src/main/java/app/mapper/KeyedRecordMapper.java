package app.mapper;

import android.content.Context;

import app.beacon.BankAccountFormatter;
import app.model.KeyedRecord;

import com.dalveno.generic.dto.BankAccountDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps bank accounts to selectable records (key = account id, name = bank, branch and number).
 */
public class KeyedRecordMapper {

    /**
     * A null list gives an empty one; null accounts are skipped.
     */
    public static List<KeyedRecord> toKeyedRecords(Context context, List<BankAccountDTO> bankAccounts) {
        List<KeyedRecord> records = new ArrayList<>();
        if (bankAccounts != null) {
            for (BankAccountDTO bankAccount : bankAccounts) {
                if (bankAccount != null) {
                    // The input order is kept. The key is the account id as given, and the name is
                    // whatever BankAccountFormatter builds with this context.
                    records.add(new KeyedRecord(bankAccount.getId(), BankAccountFormatter.formatBankAccount(context, bankAccount)));
                }
            }
        }
        return records;
    }
}
