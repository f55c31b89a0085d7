/*
 * Connects a Unity player to the SDK by reflection, so it compiles without Unity's classes.
 * getActivity reads UnityPlayer's static currentActivity and caches it; the toast, the carrier
 * lookup and initAnalyticer all use that activity, and sendUnityMessage calls
 * UnityPlayer.UnitySendMessage.
 */
package com.garvabex.analytics;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class UnityBridge
{
    private Activity activity;

    Activity getActivity()
    {
        // If the lookup fails, the exceptions are swallowed and null is returned; activity stays
        // null, so the next call tries again.
        if (activity == null) {
            try {
                Class<?> UnityClass = Class.forName("com.unity3d.player.UnityPlayer");

                // currentActivity is static, so the object passed to get is ignored.
                activity = (Activity) UnityClass.getDeclaredField("currentActivity").get(UnityClass);
            } catch (ClassNotFoundException e) {

            } catch (IllegalAccessException e) {

            } catch (NoSuchFieldException e) {

            }
        }

        return activity;
    }

    protected String getCarrierName()
    {
        // Needs getActivity to have found an activity, since the system service is looked up
        // through it.
        TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Activity.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }

    public void trackAdShown()
    {
        // Sends fixed sample values, not values from a real ad.
        Tracker.getInstance().adsShow("placement", "ad source", "format");
    }

    public void trackCustomEvent()
    {
        HashMap<String, Object> payload = new HashMap();
        payload.put("para1", "value1");
        payload.put("para2", 10086);
        Tracker.getInstance().sendEvent("event name", payload);
    }
    
    public boolean showToast(String str)
    {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();

        return true;
    }

    public void initAnalyticer(final String appToken)
    {
        Analyticer.initialize(getActivity(), appToken);
    }

    boolean sendUnityMessage(String GameObject, String Method, String Parameter)
    {
        try {
            Class<?> UnityClass = Class.forName("com.unity3d.player.UnityPlayer");
            Method UnitySendMessage = UnityClass.getMethod("UnitySendMessage", String.class, String.class,
                    String.class);
            // Any reflective failure, including an exception thrown inside UnitySendMessage and
            // wrapped as InvocationTargetException, yields false instead of propagating.
            UnitySendMessage.invoke(UnityClass, new Object[] { GameObject, Method, Parameter });
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (IllegalAccessException e) {
            return false;
        } catch (InvocationTargetException e) {
            return false;
        }
    }
}
