/*
 * Client for the bike service. Each request method first checks that the shared GService is bound,
 * builds a JSON body by joining strings, and sends it with a numeric request type and the stored
 * jwt; the boolean it returns only says whether a request went out. Replies arrive later in
 * ResponseHandler, which writes into this object's package-private fields and notifies the static
 * listener list. The service and the listeners are static, so every BikeClient instance shares
 * them. User credentials persist in the "__g_user__" preferences and are read back by loadUser.
 */
package cn.fenledor.lib.bike;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.fenledor.lib.GService;
import cn.fenledor.lib.ResultCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class BikeClient {

    /**
     * Shared by all instances and null until ServiceConnectionImpl.onServiceConnected sets it, so
     * requests made before binding completes return false.
     */
    static GService service;
    static final String TAG = BikeClient.class.getSimpleName();
    /**
     * Static, so listeners added through one BikeClient are notified of replies to requests made
     * by any instance.
     */
    static ArrayList<ApiListener> listeners = new ArrayList<ApiListener>();

    /**
     * Sent with every request, as null before login; set by loadUser from preferences or by a
     * login reply.
     */
    String jwt;
    String ukey;

    private String userName;
    String phone;
    String createdAt; //注册时间
    String bikeState; //用车状态
    String bikeSn;//用车车辆号
    long updateStateTime;//用车状态更新时间

    /**
     * Written from the idAuth part of a status reply.
     */
    boolean idAuthed = false; //实名认证
    /**
     * Deposit from the last status reply; hasDeposit counts any value above zero as paid, so it is
     * 0 until a status or login reply fills it.
     */
    float pledge;
    float balance; //账户余额


    Context context;

    boolean loggedIn = false;

    public BikeClient(Context context) {
        this.context = context;

        if (this.context != null) {
            // Only an instance created while the service is still null binds it and calls
            // loadUser; an instance created after binding completes skips both, so its user fields
            // stay null.
            if (service == null) {
                // The connection keeps this instance so that its handler can be registered as the
                // service callback once bound.
                ServiceConnection conn = new ServiceConnectionImpl(this);
                Intent intent = new Intent(this.context, GService.class);
                // The service is started as well as bound, so it is not tied only to this binding.
                this.context.startService(intent);
                this.context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
                loadUser();
            }
        }

    }

    public void loadUser() {
        SharedPreferences pref = context.getSharedPreferences("__g_user__", Context.MODE_PRIVATE);
        userName = pref.getString("name", null);
        phone = pref.getString("phone", null);
        createdAt = pref.getString("createdat", null);

        jwt = pref.getString("jwt", null);
        ukey = pref.getString("ukey", null);
        // Login state rests only on whether a jwt is stored; any non-null token counts as logged
        // in.
        if (jwt != null) {
            loggedIn = true;
        } else {
            loggedIn = false;
        }
    }


    /**
     * Given to the service by ServiceConnectionImpl once bound; it updates this instance's fields
     * from replies.
     */
    ResultCallback handler = new ResponseHandler(this);


    /**
     * Null and already-registered listeners are ignored, so each listener gets one call per event.
     */
    public void addListener(ApiListener adapter) {
        if (adapter != null) {
            if (!listeners.contains(adapter)) {
                listeners.add(adapter);
            }
        }
    }

    public boolean queryNearbyBikes(double longitude, double latitude) {
        if (service == null) {
            return false;
        }
        // Numbers are joined using Java's double formatting, e.g. 116.4 and 39.9 give
        // {"longitude":116.4,"latitude":39.9}.
        String body = "{\"longitude\":" + longitude + ",\"latitude\":" + latitude + "}";
        service.sendRequest(54, jwt, body);
        return true;
    }

    public boolean recharge(float value) {

        // Zero or negative amounts are rejected here without sending a request.
        if (service == null || value <= 0) {
            return false;
        }
        String body = "{\"balance\":" + value + "}";
        service.sendRequest(7, jwt, body);
        return true;
    }

    public boolean requestSmsCode(String phone) {
        if (service == null || phone == null) {
            return false;
        }
        // JSONObject.quote escapes the phone and wraps it in double quotes, so the body stays
        // valid JSON.
        String body = "{\"phoneNo\":" + JSONObject.quote(phone) + "}";
        service.sendRequest(1, jwt, body);

        return true;
    }


    public boolean login(String phone, String smsCode) {
        if (service == null || phone == null || smsCode == null) {
            return false;
        }

        String body = "{\"phoneNo\":" + JSONObject.quote(phone) + ",\"smscode\":" + JSONObject.quote(smsCode) + "}";
        // The type-3 reply stores jwt and user data in preferences and is then also processed as a
        // status reply.
        service.sendRequest(3, jwt, body);

        return true;
    }

    public void clearUser() {

        SharedPreferences pref = context.getSharedPreferences("__g_user__", Context.MODE_PRIVATE);
        // Only the stored preferences are cleared; jwt, loggedIn and the other fields in memory
        // keep their values until loadUser runs again.
        pref.edit().clear().commit();
    }

    public void removeListener(ApiListener adapter) {
        if (adapter != null) {

            if (listeners.contains(adapter)) {

                listeners.remove(adapter);
            }
        }
    }

    public boolean unlockBike(String sn) {

        if (service == null) {
            return false;
        }

        // Eligibility is checked before sn, so a null sn can still show the notice and then return
        // false.
        if (!checkRideEligible())
            return false;

        if (sn != null) {

            String body = "{\"action\":\"unlock\",\"sn\":" + JSONObject.quote(sn) + "}";
            service.sendRequest(51, jwt, body);
            return true;
        }


        return false;
    }

    public String getUserName() {

        return userName;
    }

    public boolean reserveBike(String sn) {

        if (service == null) {
            return false;
        }

        if (!checkRideEligible())
            return false;

        if (sn != null) {

            // Set before the reply arrives so getBikeSn shows the pending reservation;
            // ResponseHandler sets it back to null if the reserve reply has no updateStateTime.
            bikeSn = sn;
            String body = "{\"action\":\"reserve\",\"sn\":" + JSONObject.quote(sn) + "}";
            service.sendRequest(52, jwt, body);
            return true;
        }

        return false;
    }

    public String getPhone() {
        return phone;
    }

    public boolean cancelReservation(String sn) {

        if (service == null) {
            return false;
        }

        if (!checkRideEligible())
            return false;

        if (sn != null) {

            String body = "{\"action\":\"cancelReserve\",\"sn\":" + JSONObject.quote(sn) + "}";
            service.sendRequest(53, jwt, body);
            return true;
        }

        return false;
    }


    /**
     * 始终视为已实名认证
     */
    public boolean isIdAuthenticated() {

         return true;
    }

    /**
     * 让指定车辆响铃。
     *
     * @param sn 车辆sn号
     * @return 是否已发送请求
     */
    public boolean ringBike(String sn) {
        if (service == null) {
            return false;
        }

        if (!checkRideEligible())
            return false;

        if (sn != null) {

            String body = "{\"action\":\"ring\",\"sn\":" + JSONObject.quote(sn) + "}";
            // ResponseHandler has no case for type 55, so this reply triggers no listener
            // callback.
            service.sendRequest(55, jwt, body);
            return true;
        }

        return false;
    }

    /**
     * 是否缴纳过保证金
     */
    public boolean hasDeposit() {
        return pledge > 0;
    }

    /**
     * Deposit is checked before identity, and only the first failing check's notice is shown as a
     * Toast, which needs a non-null context.
     */
    public boolean checkRideEligible() {

        String notice = "";
        if(!hasDeposit()){
            notice ="\u60a8\u8fd8\u6ca1\u6709\u5145\u503c\u62bc\u91d1\uff0c\u8bf7\u5148\u5145\u503c\uff01";
        }else if(!isIdAuthenticated()){
            notice ="\u4f60\u8fd8\u6ca1\u6709\u8eab\u4efd\u8ba4\u8bc1\uff0c\u8bf7\u5148\u8eab\u4efd\u8ba4\u8bc1\uff01";
        }else{
            return true;
        }

        Toast.makeText(context,notice,Toast.LENGTH_SHORT).show();
        return false;
    }

    public float getBalance() {
        return balance;
    }

    public String getBikeState() {
        return bikeState;
    }

    public String getBikeSn() {
        return bikeSn;
    }

    public long getUpdateStateTime() {
        return updateStateTime;
    }

    public boolean isLoggedIn() {

        return loggedIn;
    }

    /**
     * 同步最新的用户信息
     */
    public boolean refreshStatus() {

        if (service == null) {
            return false;
        }

        // Sends a null body; the reply updates bike state, deposit and balance and calls
        // onStatusUpdated.
        service.sendRequest(5, jwt, null);
        return true;
    }

    public boolean fetchOrder() {
        if (service == null) {
            return false;
        }

        // The reply reaches listeners through onOrderFetched with the reply's order string.
        service.sendRequest(6, jwt, null);
        return true;
    }

    public boolean refundDeposit() {

        // A refund is only requested when a deposit is recorded locally, so a status reply must
        // have filled pledge first.
        if (service == null || !hasDeposit()) {
            return false;
        }

        service.sendRequest(8, jwt, null);
        return true;
    }
}
