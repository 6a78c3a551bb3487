/*
 * Plain mutable record of display, address, contact and metric fields, each with a direct getter
 * and setter that store and return values as given, with no defaults, trimming or validation. The
 * class overrides neither equals nor hashCode, so two records with identical fields are still
 * unequal as keys in sets and maps.
 */
package app.model2;

/**
 * Wide holder in which almost every field is nullable; sequence is primitive and defaults to 0.
 */
public class DoctorRowRecord {
    /**
     * A boxed Boolean gives three states: true, false and unset null. Code that tests it in a
     * condition must check for null first.
     */
    private Boolean enabled;
    private Boolean visible;


    /**
     * Boolean, so unboxing it where it was never set throws.
     */
    private Boolean selected;

    /**
     * title, subtitle, summary and caption are independent strings; setting one never fills or
     * clears another.
     */
    private String title;
    private String subtitle;

    private String summary;
    private String caption;

    /**
     * heading and header are distinct fields with their own accessors, so getHeader never returns
     * what setHeading stored.
     */
    private String heading;
    private String footer;
    private String header;

    // tag
    private String tagline;

    // metrics
    private Double score;
    /**
     * Primitive long, so an unset sequence reads as 0 and cannot be told apart from a real 0.
     */
    private long sequence;

    /**
     * Nullable id; an unset owner reads back as null, not 0, unlike sequence.
     */
    private Long ownerId;

    /**
     * Free-form strings; nothing restricts kind, color or size to a fixed set of values.
     */
    private String code;
    private String name;
    private String kind;
    private String color;
    private String size;

    // group
    private Long groupId;
    // stage
    private String stage;

    // details
    private String alias;
    /**
     * zone and region are separate fields, and nothing here links one to the other.
     */
    private String zone;

    // location
    private String region;
    /**
     * The address parts are stored separately and no method joins them, so callers assemble any
     * full address themselves.
     */
    private String district;
    private String street;
    private String city;
    private String province;
    private String country;

    // postal
    private String postal;

    /**
     * Holds only an id; nothing here ties it to a record.
     */
    private Long priorityId;


    // details
    private String phone;
    /**
     * Contact values, namely phone, email, website, fax, mobile and pager, are kept as raw strings
     * with no format check.
     */
    private String email;
    private String website;
    private String fax;
    private String mobile;
    private String pager;
    // tele system
    private String telex;


    /**
     * getName reads name only; alias is a separate field and never serves as a fallback.
     */
    public String getName(){ return this.name;}

    // header
    public String getHeader(){ return this.header;}

    public String getTelex(){ return this.telex;}
    public String getAlias(){ return this.alias;}
    // zone
    public String getZone(){ return this.zone;}
    // subtitle
    public String getSubtitle(){ return this.subtitle;}
    public String getRegion(){ return this.region;}
    // district
    public String getDistrict(){ return this.district;}
    // mobile
    public String getMobile(){ return this.mobile;}
    // pager
    public String getPager(){ return this.pager;}
    // score (metrics)
    public Double getScore(){ return this.score;}
    // sequence
    public long getSequence(){ return this.sequence;}



    public void setHeading(String heading){ this.heading = heading;}

    public void setTitle(String title){ this.title = title;}

    // enabled
    public void setEnabled(Boolean enabled){ this.enabled = enabled;}

    public void setStreet(String street){ this.street = street;}

    public void setCity(String city){ this.city = city;}

    public void setSelected(Boolean selected){ this.selected = selected;}

    // visible
    public void setVisible(Boolean visible){ this.visible = visible;}
    public void setProvince(String province){ this.province = province;}
    public void setEmail(String email){ this.email = email;}
    public void setPriorityId(Long priorityId){ this.priorityId = priorityId;}

    // phone
    public void setPhone(String phone){ this.phone = phone;}

    public void setCode(String code){ this.code = code;}

    public void setColor(String color){ this.color = color;}

    public void setSize(String size){ this.size = size;}
    // heading

    public String getHeading(){ return this.heading;}

    //fax
    public void setFax(String fax){ this.fax = fax;}
    public String getTitle(){ return this.title;}

    // website
    public void setWebsite(String website){ this.website = website;}
    // enabled
    public Boolean getEnabled(){ return this.enabled;}

    // summary
    public void setSummary(String summary){ this.summary = summary;}
    public String getStreet(){ return this.street;}

    // group id
    public void setGroupId(Long groupId){ this.groupId = groupId;}

    // city
    public String getCity(){ return this.city;}

    public void setStage(String stage){ this.stage = stage;}

    // selected
    public Boolean getSelected(){ return this.selected;}

    // caption
    public void setCaption(String caption){ this.caption = caption;}

    // visible
    public Boolean getVisible(){ return this.visible;}

    public void setTagline(String tagline){ this.tagline = tagline;}

    public String getProvince(){ return this.province;}
    // owner id
    public void setOwnerId(Long ownerId){ this.ownerId = ownerId;}
    // email
    public String getEmail(){ return this.email;}

    // kind of contact
    public void setKind(String kind){ this.kind = kind;}
    // priority id
    public Long getPriorityId(){ return this.priorityId;}
    // postal code
    public void setPostal(String postal){ this.postal = postal;}

    // phone
    public String getPhone(){ return this.phone;}

    public void setCountry(String country){ this.country = country;}

    // code
    public String getCode(){ return this.code;}
    // footer
    public void setFooter(String footer){ this.footer = footer;}

    // color
    public String getColor(){ return this.color;}

    public void setName(String name){ this.name = name;}

    public String getSize(){ return this.size;}
    // header
    public void setHeader(String header){ this.header = header;}
    // fax
    public String getFax(){ return this.fax;}

    // tele system
    public void setTelex(String telex){ this.telex = telex;}
    // website
    public String getWebsite(){ return this.website;}

    public void setAlias(String alias){ this.alias = alias;}

    public String getSummary(){ return this.summary;}

    public void setZone(String zone){ this.zone = zone;}

    // group id
    public Long getGroupId(){ return this.groupId;}

    public void setSubtitle(String subtitle){ this.subtitle = subtitle;}
    // stage
    public String getStage(){ return this.stage;}
    // region
    public void setRegion(String region){ this.region = region;}

    public String getCaption(){ return this.caption;}

    public void setDistrict(String district){ this.district = district;}
    public String getTagline(){ return this.tagline;}
    // mobile
    public void setMobile(String mobile){ this.mobile = mobile;}
    // owner
    public Long getOwnerId(){ return this.ownerId;}
    public void setPager(String pager){ this.pager = pager;}
    public String getKind(){ return this.kind;}

    /**
     * Accepts null, and getScore hands the same Double back, so arithmetic on it needs a null
     * check before unboxing.
     */
    public void setScore(Double score){ this.score = score;}
    // postal code
    public String getPostal(){ return this.postal;}

    /**
     * Stores any long, including negative or repeated values; nothing keeps sequences unique, so
     * sorting by them must allow for ties.
     */
    public void setSequence(long sequence){ this.sequence = sequence;}

    public String getCountry(){ return this.country;}

    /**
     * Returns the footer unchanged, or null when setFooter was never called.
     */
    public String getFooter(){ return this.footer;}
}
