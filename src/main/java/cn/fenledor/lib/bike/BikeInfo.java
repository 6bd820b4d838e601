/*
 * Holds one nearby bike, filled by ResponseHandler from a nearby-bikes reply. The sn is fixed when
 * it is built; location, state and battery are set afterwards and stay 0, null and 0 until they
 * are set.
 */
package cn.fenledor.lib.bike;

public class BikeInfo {

    private double longitude;
    private double latitude;
    private String state;  //车辆状态
    private int battery;//电池
    private String sn;//车辆sn号

    public BikeInfo(String sn) {
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setState(String state) {
        this.state = state;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getState() {
        return state;
    }

    public int getBattery() {
        return battery;
    }
}
