/*
 * Turns each raw service reply into client state and listener callbacks. onResult first parses the
 * text as a JSON object, falls back to a JSON array, and drops replies that are neither; it then
 * switches on the request type that BikeClient sent. Login and status replies write straight into
 * BikeClient's package-private fields and the stored preferences. The result branches notify the
 * static listener list in the order listeners were added, with code 0 for success and 1 for
 * failure.
 */
package cn.fenledor.lib.bike;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.fenledor.lib.ResultCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ResponseHandler implements ResultCallback {

    /**
     * The client whose fields are updated and whose context is used for Toasts and preferences.
     */
    final BikeClient client;

    ResponseHandler(BikeClient client) {
        this.client = client;
    }

    @Override
    public void onResult(int type, String result) {
        // A null reply is dropped without any callback, so listeners never learn of it.
        if (result == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
        }
        JSONArray jsonArray = null;
        // The array is only tried when object parsing failed, so past this point at most one of
        // the two is non-null.
        if (jsonObject == null) {
            try {
                jsonArray = new JSONArray(result);
            } catch (Exception e) {
            }

        }

        if (jsonObject == null && jsonArray == null) {
            return;
        }

        switch (type) {
            case 1: //获取短信验证码

                // Any reply with an error key shows that text; otherwise a fixed confirmation is
                // shown. No listener is called for this type.
                if (jsonObject.has("error")) {
                    Toast.makeText(client.context, jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(client.context, "smscode has sent", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3: //登录

                if (jsonObject.has("error")) {
                    Toast.makeText(client.context, jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
                    break;
                } else {

                    // optString gives an empty string when jwt is missing, and loggedIn still
                    // becomes true below.
                    client.jwt = jsonObject.optString("jwt");
                    JSONObject userJson = jsonObject.optJSONObject("user");
                    if (userJson != null) {
                        client.phone = userJson.optString("phoneNo");
                        client.ukey = userJson.optString("ukey");
                        client.createdAt = userJson.optString("createdAt");
                        // The stored name is a fixed string, not taken from the reply;
                        // BikeClient.loadUser reads back these same keys.
                        SharedPreferences pref = client.context.getSharedPreferences("__g_user__", Context.MODE_PRIVATE);
                        pref.edit()
                                .putString("name", "\u7528\u6237")
                                .putString("phone", client.phone)
                                .putString("ukey", client.ukey)
                                .putString("jwt", client.jwt)
                                .putString("createdat", client.createdAt)
                                .commit();
                    }
                    client.loggedIn = true;
                }

                //登录结果继续按用户状态处理
            case 5: //刷新用户状态


                // On the login path the reply has no error key, because the error case broke out
                // above, so it always takes the success branch and fires onStatusUpdated(0, null).
                if (jsonObject.has("error")) {
                    Toast.makeText(client.context, jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
                    if (BikeClient.listeners.size() != 0) {
                        for (int i = 0; i < BikeClient.listeners.size(); i++) {
                            ApiListener apiListener = BikeClient.listeners.get(i);
                            // On failure listeners get an empty message; the error text only
                            // appears in the Toast.
                            apiListener.onStatusUpdated(1, "");
                        }
                    }

                } else {
                    // Each block is optional, and a missing block leaves the earlier values in
                    // place.
                    JSONObject useBikeStateJson = jsonObject.optJSONObject("useBikeState");
                    if (useBikeStateJson != null) {
                        client.bikeState = useBikeStateJson.optString("state");
                        client.bikeSn = useBikeStateJson.optString("bikeSN");
                        client.updateStateTime = useBikeStateJson.optLong("updateStateTime");
                    }

                    JSONObject idAuthJson = jsonObject.optJSONObject("idAuth");
                    if (idAuthJson != null) {
                        client.idAuthed = idAuthJson.optBoolean("authed");
                    }
                    JSONObject fundJson = jsonObject.optJSONObject("fund");
                    if (fundJson != null) {
                        // optInt truncates, e.g. a pledge of 99.5 is stored as 99.0; a missing key
                        // gives 0, which makes hasDeposit false.
                        client.pledge = fundJson.optInt("pledge");
                        client.balance = fundJson.optInt("balance");
                    }

                    if (BikeClient.listeners.size() != 0) {
                        for (int i = 0; i < BikeClient.listeners.size(); i++) {
                            ApiListener apiListener = BikeClient.listeners.get(i);
                            apiListener.onStatusUpdated(0, null);
                        }
                    }
                }

                break;
            case 51: //开锁

                if (jsonObject != null) {
                    // optBoolean gives false when succeed is missing, so such a reply is reported
                    // as a failure.
                    if (jsonObject.optBoolean("succeed")) {
                        if (BikeClient.listeners.size() != 0) {
                            for (int i = 0; i < BikeClient.listeners.size(); i++) {
                                ApiListener apiListener = BikeClient.listeners.get(i);
                                apiListener.onUnlockResult(0, null);
                            }
                        }

                    } else {
                        if (BikeClient.listeners.size() != 0) {
                            for (int i = 0; i < BikeClient.listeners.size(); i++) {
                                ApiListener apiListener = BikeClient.listeners.get(i);
                                apiListener.onUnlockResult(1, "");
                            }
                        }

                    }
                }
                break;
            case 6: //获取订单
            case 7: //充值
                if (jsonObject != null) {

                    // Recharge replies (type 7) share this branch, so they also arrive through
                    // onOrderFetched; a missing order key gives an empty string.
                    String order = jsonObject.optString("order");

                    for (int i = 0; i < BikeClient.listeners.size(); i++) {
                        ApiListener apiListener = BikeClient.listeners.get(i);
                        apiListener.onOrderFetched(0, null, order);
                    }
                }

                break;
            case 54: //查询附近车辆
                // An object reply leaves jsonArray null, so no listener is called for it.
                if (jsonArray != null) {

                    ArrayList<BikeInfo> infoArrayList = new ArrayList<BikeInfo>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.optJSONObject(i);
                        // Entries that are not objects or have no location are skipped, so the
                        // list can be shorter than the reply.
                        if(temp!= null && temp.optJSONArray("loc") != null){
                            BikeInfo info = new BikeInfo(temp.optString("sn"));
                            info.setState(temp.optString("state"));
                            // loc is read as [longitude, latitude]; a missing or non-numeric entry
                            // becomes NaN through optDouble.
                            info.setLongitude(temp.optJSONArray("loc").optDouble(0));
                            info.setLatitude(temp.optJSONArray("loc").optDouble(1));
                            // A missing battery value gives 0.
                            info.setBattery(temp.optInt("battery"));
                            infoArrayList.add(info);
                        }
                    }
                    // Every listener receives the same list instance, so a change one listener
                    // makes is seen by the others.
                    if (BikeClient.listeners.size() != 0) {
                        for (int i = 0; i < BikeClient.listeners.size(); i++) {
                            ApiListener apiListener = BikeClient.listeners.get(i);
                            apiListener.onNearbyBikes(infoArrayList);
                        }
                    }

                }
                break;
            case 52: //预约

                if (jsonObject != null) {
                    // Success here is judged by whether updateStateTime is present, not by a
                    // succeed flag as for unlock and cancel.
                    if (jsonObject.has("updateStateTime")) {
                        if (BikeClient.listeners.size() != 0) {
                            for (int i = 0; i < BikeClient.listeners.size(); i++) {
                                ApiListener apiListener = BikeClient.listeners.get(i);
                                apiListener.onReserveResult(0, null);
                            }
                        }

                    } else {
                        // Clears the sn that reserveBike stored before sending the request.
                        client.bikeSn = null;
                        if (BikeClient.listeners.size() != 0) {
                            for (int i = 0; i < BikeClient.listeners.size(); i++) {
                                ApiListener apiListener = BikeClient.listeners.get(i);
                                apiListener.onReserveResult(1, "");
                            }
                        }

                    }
                }

                break;

            case 53: //取消预约

                if (jsonObject != null) {
                    if (jsonObject.optBoolean("succeed")) {
                        // A successful cancel clears the reserved sn; a failed one leaves it set.
                        client.bikeSn = null;
                        if (BikeClient.listeners.size() != 0) {
                            for (int i = 0; i < BikeClient.listeners.size(); i++) {
                                ApiListener apiListener = BikeClient.listeners.get(i);
                                apiListener.onCancelReserveResult(0, null);
                            }
                        }
                    } else {
                        if (BikeClient.listeners.size() != 0) {
                            for (int i = 0; i < BikeClient.listeners.size(); i++) {
                                ApiListener apiListener = BikeClient.listeners.get(i);
                                apiListener.onCancelReserveResult(1, "");
                            }
                        }
                    }
                }

                break;
            case 8: //退还押金

                if (jsonObject != null) {
                    // optString turns a numeric 10000 into the same text, so both a string and a
                    // number with that value count as success.
                    if ("10000".contentEquals(jsonObject.optString("code"))) {
                        if (BikeClient.listeners.size() != 0) {
                            for (int i = 0; i < BikeClient.listeners.size(); i++) {
                                ApiListener apiListener = BikeClient.listeners.get(i);
                                apiListener.onRefundResult(0, null);
                            }
                        }
                    } else {
                        if (BikeClient.listeners.size() != 0) {
                            for (int i = 0; i < BikeClient.listeners.size(); i++) {
                                ApiListener apiListener = BikeClient.listeners.get(i);
                                apiListener.onRefundResult(1, "");
                            }
                        }
                    }
                }


                break;
            // Other types, including ring (55), give no callback.
            default:
                break;

        }
    }
}
