/*
 * Gson-mapped picture record holding an id plus full and normal strings, each paired with a
 * _signed variant.
 */
package ch.cyviren.cyviren.rest.entities.response;

import com.google.gson.annotations.Expose;

public class PictureResponse {
    @Expose private String id;
    @Expose private String full;
    @Expose private String full_signed;
    @Expose private String normal;
    @Expose private String normal_signed;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getNormalSigned() { return normal_signed; }
    public void setNormalSigned(String normal_signed) { this.normal_signed = normal_signed; }
    public String getFullSigned() { return full_signed; }
    public void setFullSigned(String full_signed) { this.full_signed = full_signed; }
    public String getNormal() { return normal; }
    public void setNormal(String normal) { this.normal = normal; }
    public String getFull() { return full; }
    public void setFull(String full) { this.full = full; }
}
