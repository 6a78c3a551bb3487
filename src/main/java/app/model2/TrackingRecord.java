/*
 * Bean holding a sequence number, a device id, a code, a name and a note, each set and read
 * without checks.
 */
package app.model2;

public class TrackingRecord {
    /**
     * Primitive long, unlike the boxed fields, so it defaults to 0 and can never be null.
     */
    private long sequence;
    private Long deviceId;
    private String code;
    private String name;
    private String note;

    public String getNote(){ return this.note;}

    public Long getDeviceId(){ return this.deviceId;}

    public String getCode(){ return this.code;}

    public String getName(){ return this.name;}

    public long getSequence(){ return this.sequence;}

    public void setNote(String note){ this.note = note;}

    // device id
    public void setDeviceId(Long deviceId){ this.deviceId = deviceId;}

    public void setCode(String code){ this.code = code;}

    public void setName(String name){ this.name = name;}

    public void setSequence(long sequence){ this.sequence = sequence;}
}
