package ch.cyviren.cyviren.mvp.model;

import java.io.Serializable;

/**
 * One row of a user's saved-places categories list. Serializable, because it travels as the
 * "CATEGORY_MODEL" extra. The type tells the row kind: -2 a category, -1 the loading row, -3 the
 * empty row, -4 the filter header. The filter is how the categories were filtered: 0 by location
 * (lat/lng), 1 none, 2 by city (cityId, cityName).
 */
public class CategoryModel implements Serializable {

    private int type;
    private int filter;
    private String userId;
    private String categoryId;
    private String categoryName;
    private int numMems;
    /**
     * Parsed main colour of the category; 0 when the category has none.
     */
    private int color;
    private String normalCover;
    private String fullCover;
    private String cityId;
    private String cityName;
    /**
     * Coordinates kept as text, as they are sent to the server; null unless filtered by location.
     */
    private String lat;
    private String lng;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getNumMems() {
        return numMems;
    }

    public void setNumMems(int numMems) {
        this.numMems = numMems;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getNormalCover() {
        return normalCover;
    }

    public void setNormalCover(String normalCover) {
        this.normalCover = normalCover;
    }

    public void setFullCover(String fullCover) {
        this.fullCover = fullCover;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
