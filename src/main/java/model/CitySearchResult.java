/*
 * Plain mutable bean for one city suggestion. Every field starts as null or 0.0 and is filled
 * through its setter, and no field is checked against another.
 */
package model;

/** One city suggestion of a search: the suggested name, its city, district, area code and position. */
public class CitySearchResult {
    /**
     * The text that was searched for. toString leaves it out.
     */
    private String keyword;
    private String suggestion;
    private String city;
    private String district;
    private String adCode;
    /**
     * Latitude and longitude default to 0.0, so an unset position cannot be told apart from a real
     * point at 0, 0.
     */
    private double latitude;
    private double longitude;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // City and district are joined with no space between them, and a field that is null prints
        // as "null", e.g. "CitySearchResult{X, nullY 123}".
        return "CitySearchResult{" + suggestion + ", " + city + district + " " + adCode + '}';
    }
}
