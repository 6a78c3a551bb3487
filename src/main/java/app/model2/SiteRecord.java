/*
 * A plain serializable bean describing one product, with ids, texts, status, weight and volume, an
 * owner, a parent, a postal location and two visibility flags. Nothing is computed or checked.
 * Each accessor reads or writes one field directly, so the object holds exactly what callers last
 * set, and null means unset. No serialVersionUID is declared, so Java derives one from the class
 * shape. Adding, removing or renaming members changes it, and forms written earlier then fail to
 * deserialize.
 */
package app.model2;

import java.io.Serializable;

/**
 * Serializable product holder; all fields are boxed, so each is null until set.
 */
public class SiteRecord implements Serializable {
    /**
     * Two separate ids kept side by side; nothing ties one to the other or requires either to be
     * set.
     */
    private Long serverId;
    private Long localId;

    /**
     * Title and description are free text with no length or emptiness check.
     */
    private String title;
    private String description;

    // details
    private String category;
    /**
     * Subtitle has its setter and getter further down, apart from the others.
     */
    private String subtitle;
    // status
    private String status;
    /**
     * Weight and volume are Double with no unit stored, and may be null.
     */
    private Double weight;
    /**
     * Volume shares weight's rules: any Double, including negative, NaN or null, is stored as
     * given.
     */
    private Double volume;

    /**
     * Owner and parent are raw ids; nothing here checks that they refer to existing records.
     */
    private Long ownerId;

    /**
     * Code is stored verbatim; uniqueness is not enforced.
     */
    private String code;

    // parent product
    private Long parentId;

    // location
    private String region;
    /**
     * The location parts are independent strings, so a record may have a city with no country or
     * the reverse.
     */
    private String city;
    private String street;
    private String postcode;
    private String country;

    /**
     * The Boolean flags use getX rather than isX getters, which bean introspection needs for
     * wrapper Booleans.
     */
    private Boolean published;
    private Boolean hidden;

    /**
     * The setters are spread through the class, and every field has both a getter and a setter.
     */
    public void setWeight(Double weight){ this.weight = weight;}
    /**
     * The setters neither copy nor validate their input; passing null clears the field.
     */
    public void setVolume(Double volume){ this.volume = volume;}
    public void setStreet(String street){ this.street = street;}
    public void setStatus(String status){ this.status = status;}
    public void setTitle(String title){ this.title = title;}
    public void setCity(String city){ this.city = city;}
    public void setParentId(Long parentId){ this.parentId = parentId;}
    public void setRegion(String region){ this.region = region;}
    public void setCategory(String category){ this.category = category;}
    public void setOwnerId(Long ownerId){ this.ownerId = ownerId;}
    public void setCode(String code){ this.code = code;}
    public void setServerId(Long serverId){ this.serverId = serverId;}

    // subtitle
    public String getSubtitle(){ return this.subtitle;}

    // postal code
    public String getPostcode(){ return this.postcode;}

    // published
    public Boolean getPublished(){ return this.published;}
    // hidden
    public Boolean getHidden(){ return this.hidden;}

    // description
    public String getDescription(){ return this.description;}
    // local id
    public Long getLocalId(){ return this.localId;}
    // country
    public String getCountry(){ return this.country;}
    // weight
    public Double getWeight(){ return this.weight;}
    // volume
    public Double getVolume(){ return this.volume;}
    // street
    public String getStreet(){ return this.street;}
    // status
    public String getStatus(){ return this.status;}
    // title
    public String getTitle(){ return this.title;}
    // city
    public String getCity(){ return this.city;}
    // parent id
    public Long getParentId(){ return this.parentId;}
    // region
    public String getRegion(){ return this.region;}
    // category
    public String getCategory(){ return this.category;}
    // owner
    public Long getOwnerId(){ return this.ownerId;}
    // code
    public String getCode(){ return this.code;}
    // server id
    public Long getServerId(){ return this.serverId;}

    // subtitle
    public void setSubtitle(String subtitle){ this.subtitle = subtitle;}
    // postal code
    public void setPostcode(String postcode){ this.postcode = postcode;}
    /**
     * Published and hidden are separate flags and may both be true or both null.
     */
    public void setPublished(Boolean published){ this.published = published;}
    // hidden
    public void setHidden(Boolean hidden){ this.hidden = hidden;}
    // description
    public void setDescription(String description){ this.description = description;}
    // local id
    public void setLocalId(Long localId){ this.localId = localId;}
    // country
    public void setCountry(String country){ this.country = country;}


}
