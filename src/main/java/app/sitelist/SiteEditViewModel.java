/*
 * Backs a site edit form with two-way bindable text fields, the chosen market, owner type, site
 * type and product lines, and the lists the pickers offer. The constructor reads the
 * auto-generate-code setting and the session user's product lines once, and takes owner-type and
 * site-type lists as LiveData from their repositories. Latitude, longitude and the chosen image
 * are plain fields with no change notification. Setters for the chosen values post them
 * asynchronously, except the market setter, which sets its value at once.
 */
package app.sitelist;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.SettingsReader;
import app.beacon.UserSession;

import app.repository.SiteTypeRepository;
import app.repository.SiteOwnerTypeRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.UserProductLineDTO;

import java.util.List;

import app.domain.SettingKey;

import app.model.KeyedRecord;
import app.model.ImageRecord;

import app.model2.RuleRefRecord;
import app.model2.RuleEntryRecord;
import app.model2.ReportRecord;

public class SiteEditViewModel extends AndroidViewModel {
    private final ObservableField<String> code;
    private final ObservableField<String> name;
    private final ObservableField<String> address;
    private final ObservableField<String> phone;
    private final ObservableField<String> email;
    private final ObservableField<String> contact;
    private final ObservableField<String> remark;
    /**
     * Chosen market, set through setMarket and read through getMarket.
     */
    private MutableLiveData<ReportRecord> visit;
    /**
     * Chosen site type, exposed through getSiteType and setSiteType.
     */
    private MutableLiveData<RuleEntryRecord> product;
    /**
     * Chosen owner type, exposed through getOwnerType and setOwnerType.
     */
    private MutableLiveData<RuleRefRecord> site;
    private MutableLiveData<List<KeyedRecord>> productLines;
    /**
     * Option list for the site type picker, filled by SiteTypeRepository.getAll.
     */
    private LiveData<List<RuleEntryRecord>> products;
    /**
     * Option list for the owner type picker, filled by SiteOwnerTypeRepository.getSiteOwnerTypes.
     */
    private LiveData<List<RuleRefRecord>> sites;
    /**
     * Read once in the constructor, so later changes to the session user do not show up here.
     */
    private List<UserProductLineDTO> userProductLines;
    private boolean autoGenerateCode;
    /**
     * Exposed as getImage and setImage.
     */
    private ImageRecord selectedOption;
    private Double latitude;
    private Double longitude;

    /**
     * The application must be a DalveNoApplication, because the cast on the database lookup throws
     * ClassCastException for any other Application type.
     */
    public SiteEditViewModel(@NonNull Application application) {
        super(application);

        this.code = new ObservableField<>();
        this.name = new ObservableField<>();
        this.email = new ObservableField<>();
        this.phone = new ObservableField<>();
        this.address = new ObservableField<>();
        this.contact = new ObservableField<>();
        this.remark = new ObservableField<>();
        this.visit = new MutableLiveData<>();
        this.product = new MutableLiveData<>();
        this.site = new MutableLiveData<>();
        this.productLines = new MutableLiveData<>();

        loadAutoGenerateCode(application.getApplicationContext());

        // Uses the application context so the view model keeps no reference to an Activity.
        this.userProductLines = UserSession.getUser(application.getApplicationContext()).getUserProductLineList();

        // Both repositories are built from this one database instance.
        AppDatabase database = ((DalveNoApplication) application).getDatabase();
        SiteTypeRepository sitesRepository = SiteTypeRepository.getInstance(database);
        this.products = sitesRepository.getAll();
        SiteOwnerTypeRepository ownerRepository = SiteOwnerTypeRepository.getInstance(database);
        this.sites = ownerRepository.getSiteOwnerTypes();
    }

    private void loadAutoGenerateCode(Context context) {
        // Read only once, so a change to this setting takes effect only for a view model created
        // afterwards.
        this.autoGenerateCode = SettingsReader.readBoolean(context, SettingKey.SITE_AUTO_GENERATE_CODE);
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMarket(ReportRecord visit) {
        // setValue rather than postValue, so this must be called on the main thread, and getMarket
        // returns the new value right away.
        this.visit.setValue(visit);
    }

    public void setProductLines(List<KeyedRecord> productLines) {
        // Posted, so the value reaches observers on the main thread after this call returns.
        this.productLines.postValue(productLines);
    }

    public void setOwnerType(RuleRefRecord site) {
        this.site.postValue(site);
    }

    public void setSiteType(RuleEntryRecord product) {
        this.product.postValue(product);
    }

    public ObservableField<String> getAddress() {
        return address;
    }

    public ObservableField<String> getName() {
        return name;
    }

    public ImageRecord getImage() {
        return selectedOption;
    }

    public ObservableField<String> getPhone() {
        return phone;
    }

    public ObservableField<String> getCode() {
        return code;
    }

    /**
     * Returns the field named remark; no other getter exposes it.
     */
    public ObservableField<String> getOwnerMobile() {
        return remark;
    }

    /**
     * Returns the field named contact; no other getter exposes it.
     */
    public ObservableField<String> getOwnerName() {
        return contact;
    }

    public ObservableField<String> getOwnerEmail() {
        return email;
    }

    public LiveData<ReportRecord> getMarket() {
        return visit;
    }

    public LiveData<List<KeyedRecord>> getProductLines() {
        return productLines;
    }

    public LiveData<RuleRefRecord> getOwnerType() {
        return site;
    }

    public LiveData<RuleEntryRecord> getSiteType() {
        return product;
    }

    public LiveData<List<RuleRefRecord>> getOwnerTypes() {
        return sites;
    }

    public LiveData<List<RuleEntryRecord>> getSiteTypes() {
        return products;
    }

    public List<UserProductLineDTO> getUserProductLines() {
        return userProductLines;
    }

    public boolean isAutoGenerateCode() {
        return autoGenerateCode;
    }

    public void setImage(ImageRecord imageRecord) {
        this.selectedOption = imageRecord;
    }
}
