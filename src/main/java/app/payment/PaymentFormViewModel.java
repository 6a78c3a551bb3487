/*
 * Keeps the state of a payment form across configuration changes: the chosen chemist, market,
 * payment method, bank account and collection time, plus the amount and note. The bank accounts
 * feed two derived values: display records built through KeyedRecordMapper, and a flag for whether
 * an account is chosen. loadMarkets and loadChemist swap repository LiveData into mediators so the
 * form sees only the latest chemist's data, and bind fills the fields from an existing PaymentDTO.
 */
package app.payment;

import android.app.Application;

import kotlin.jvm.functions.Function1;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import app.mapper.KeyedRecordMapper;
import app.model.KeyedRecord;
import app.model2.CatalogRecord;
import app.model2.GroupRecord;
import app.repository.ChemistRepository;
import app.repository.ChemistListRepository;
import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.PaymentMethodDTO;

import java.util.Calendar;
import java.util.List;

public class PaymentFormViewModel extends AndroidViewModel {

  private AppDatabase database;

  private Long paymentId;
  private MutableLiveData<Long> chemistId = new MutableLiveData<>();
  private MediatorLiveData<CatalogRecord> chemistDetail = new MediatorLiveData<>();
  private MediatorLiveData<List<GroupRecord>> marketList = new MediatorLiveData<>();
  /**
   * The repository LiveData currently feeding each mediator, kept so the next load can detach it.
   */
  private LiveData<List<GroupRecord>> marketSource;
  private LiveData<CatalogRecord> chemistSource;

  private MutableLiveData<GroupRecord> market = new MutableLiveData<>();
  private MutableLiveData<List<PaymentMethodDTO>> paymentMethods = new MutableLiveData<>();
  private MutableLiveData<PaymentMethodDTO> paymentMethod = new MutableLiveData<>();
  private MutableLiveData<List<BankAccountDTO>> bankAccounts = new MutableLiveData<>();
  private MutableLiveData<BankAccountDTO> bankAccount = new MutableLiveData<>();
  private MutableLiveData<Calendar> collectionTime = new MutableLiveData<>();
  /**
   * ObservableField instead of LiveData, so layouts can bind to the amount and note text.
   */
  private final ObservableField<String> amountText = new ObservableField<>();
  private final ObservableField<String> noteText = new ObservableField<>();

  private LiveData<List<KeyedRecord>> bankAccountItems;
  private LiveData<Boolean> bankAccountSelected;
  private int tabIndex = 0;

  public PaymentFormViewModel(Application application) {
    super(application);
    // Transformations.map recomputes only while its result has an active observer, so
    // bankAccountItems and bankAccountSelected follow setBankAccounts and setBankAccount only once
    // something observes them.
    bankAccountItems =
        Transformations.map(
            bankAccounts,
            new Function1<List<BankAccountDTO>, List<KeyedRecord>>() {
              @Override
              public List<KeyedRecord> invoke(List<BankAccountDTO> bankAccountList) {
                return toDisplayItems(bankAccountList);
              }
            });
    bankAccountSelected =
        Transformations.map(
            bankAccount,
            new Function1<BankAccountDTO, Boolean>() {
              @Override
              public Boolean invoke(BankAccountDTO bankAccount) {
                return isBankAccountSet(bankAccount);
              }
            });
    // The application must be a DalveNoApplication; any other Application fails this cast.
    database = ((DalveNoApplication) application).getDatabase();
  }

  /**
   * Takes and returns raw lists; the argument is cast to List<BankAccountDTO> for
   * KeyedRecordMapper.
   */
  private List toDisplayItems(List obj) {
    List displayItems =
        KeyedRecordMapper.toKeyedRecords(
            getApplication().getApplicationContext(), (List<BankAccountDTO>) obj);
    return displayItems;
  }

  private static Boolean isBankAccountSet(BankAccountDTO bankAccount) {
    return bankAccount != null;
  }

  /**
   * Each call replaces the previous source of marketList with the given chemist's list.
   */
  public void loadMarkets(Long chemistId) {
    ChemistRepository repository = ChemistRepository.getInstance(database);
    LiveData<List<GroupRecord>> list = repository.getById(chemistId);
    // Detaching the old source stops the previous chemist's list from reaching marketList. After
    // loadMarkets(1) then loadMarkets(2), only chemist 2's updates arrive, though marketList keeps
    // chemist 1's last value until chemist 2's list first emits.
    if (marketSource != null) marketList.removeSource(marketSource);
    marketSource = list;
    marketList.addSource(
        list,
        new Observer<List<GroupRecord>>() {
          @Override
          public void onChanged(List<GroupRecord> chemistList) {
            marketList.setValue(chemistList);
          }
        });
  }

  public void bind(PaymentDTO payment) {
    // A null payment leaves every field unchanged.
    if (payment == null) return;
    setPaymentId(payment.getId());

    if (payment.getChemist() != null) {
      setChemist(payment.getChemist().getId());
    }
    MarketDTO marketDTO = payment.getMarket();
      // The market becomes a GroupRecord whose row key is the market id and whose code is the
      // market name.
      if (marketDTO != null) {
          GroupRecord record = new GroupRecord();
          record.setRowKey(marketDTO.getId());
          record.setCode(marketDTO.getName());
          setMarket(record);
      }
      // setMarket and setPaymentMethod use setValue and apply at once on the main thread. The
      // chemist id, bank account and collection time go through postValue and arrive only on a
      // later main-thread pass.
      setPaymentMethod(payment.getPaymentMethod());
    setBankAccount(payment.getBankAccount());
    setCollectionTime(DateUtils.parseDateTime(payment.getCollectionTime()));
    setAmount(CommonUtils.doubleToString(payment.getAmount()));
    setNote(payment.getNote());
  }

  public void setAmount(String amount) {
    this.amountText.set(amount);
  }

  public void setBankAccounts(List<BankAccountDTO> bankAccounts) {
    // postValue can be called from any thread; if several posts come before the main thread runs,
    // only the last value is delivered.
    this.bankAccounts.postValue(bankAccounts);
  }

  public void setChemist(Long chemist) {
    this.chemistId.postValue(chemist);
  }

  public void setCollectionTime(Calendar collectionTime) {
    this.collectionTime.postValue(collectionTime);
  }

  public void setNote(String note) {
    this.noteText.set(note);
  }

  public void setPaymentId(Long paymentId) {
    this.paymentId = paymentId;
  }

  public void setPaymentMethods(List<PaymentMethodDTO> paymentMethods) {
    this.paymentMethods.postValue(paymentMethods);
  }

  public void setBankAccount(BankAccountDTO bankAccount) {
    this.bankAccount.postValue(bankAccount);
  }

  public void setMarket(GroupRecord market) {
    this.market.setValue(market);
  }

    public void setPaymentMethod(PaymentMethodDTO paymentMethod) {
        this.paymentMethod.setValue(paymentMethod);
    }

  public void setTabIndex(int tabIndex) {
    // A plain int, not LiveData, so nothing observes tab changes.
    this.tabIndex = tabIndex;
  }

  public ObservableField<String> getAmount() {
    return amountText;
  }

  public LiveData<List<KeyedRecord>> getBankAccountItems() {
    return bankAccountItems;
  }

  public LiveData<List<BankAccountDTO>> getBankAccounts() {
    return bankAccounts;
  }

  public LiveData<CatalogRecord> getChemistDetail() {
    return chemistDetail;
  }

  public LiveData<Long> getChemistId() {
    return chemistId;
  }

  public LiveData<List<GroupRecord>> getMarkets() {
    return marketList;
  }

  public LiveData<Calendar> getCollectionTime() {
    return collectionTime;
  }

  public ObservableField<String> getNote() {
    return noteText;
  }

  public Long getPaymentId() {
    return paymentId;
  }

  public LiveData<Boolean> getBankAccountSelected() {
    return bankAccountSelected;
  }

  public LiveData<List<PaymentMethodDTO>> getPaymentMethods() {
    return paymentMethods;
  }

  public LiveData<BankAccountDTO> getBankAccount() {
    return bankAccount;
  }

  public LiveData<GroupRecord> getMarket() {
    return market;
  }

    public LiveData<PaymentMethodDTO> getPaymentMethod() {
        return paymentMethod;
    }

  public int getTabIndex() {
    return tabIndex;
  }

  /**
   * Like loadMarkets, each call replaces the previous source of chemistDetail.
   */
  public void loadChemist(Long chemistId) {
    ChemistListRepository repository = ChemistListRepository.getInstance(database);
    LiveData<CatalogRecord> list = repository.getChemist(chemistId);
    // chemistDetail keeps the previous chemist's value until the new repository LiveData emits.
    if (chemistSource != null) chemistDetail.removeSource(chemistSource);
    chemistSource = list;
    chemistDetail.addSource(
        list,
        new Observer<CatalogRecord>() {
          @Override
          public void onChanged(CatalogRecord chemist) {
            chemistDetail.setValue(chemist);
          }
        });
  }
}
