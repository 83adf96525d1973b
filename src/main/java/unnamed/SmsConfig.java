package unnamed;

import com.samsung.util.SM;
import com.samsung.util.SMS;

import phone.Midlet;

public final class SmsConfig {

    public static String wapLinkKey = "WAP-Link";
    public static String smsNumberKey = "SMS-Number";
    public static String smsContentKey = "SMS-Content";
    public static String smsPriceKey = "SMS-Price";
    public static String[] smsNumbers = new String[]{"5777", "5999", "5666"};
    public static String smsContent = "100+nt100";
    public static String[] smsPrices = new String[]{"$2.99", "$1,99", "$0.99"};
    public static String wapUrl = "http://wap.example/game";
    public static String smsDestination = "";
    public static String smsText = smsContent;
    public static byte smsStatus = 1;

    public static void loadProperties() {
        String buf = null;
        if ((buf = Midlet.instance.getAppProperty("Property-SMS-Number")) != null && buf.length() != 0) {
            smsNumberKey = buf;
        }
        if ((buf = Midlet.instance.getAppProperty("Property-SMS-Content")) != null && buf.length() != 0) {
            smsContentKey = buf;
        }
        if ((buf = Midlet.instance.getAppProperty("Property-SMS-Price")) != null && buf.length() != 0) {
            smsPriceKey = buf;
        }
        if ((buf = Midlet.instance.getAppProperty(smsNumberKey)) != null && buf.length() != 0) {
            smsNumbers[0] = buf;
        }
        if ((buf = Midlet.instance.getAppProperty(smsNumberKey + "2")) != null) {
            smsNumbers[1] = buf;
        }
        if ((buf = Midlet.instance.getAppProperty(smsNumberKey + "3")) != null) {
            smsNumbers[2] = buf;
        }
        if ((buf = Midlet.instance.getAppProperty(smsPriceKey)) != null && buf.length() != 0) {
            smsPrices[0] = buf.toLowerCase();
        }
        if ((buf = Midlet.instance.getAppProperty(smsPriceKey + "2")) != null) {
            smsPrices[1] = buf.toLowerCase();
        }
        if ((buf = Midlet.instance.getAppProperty(smsPriceKey + "3")) != null) {
            smsPrices[2] = buf.toLowerCase();
        }
        if ((buf = Midlet.instance.getAppProperty(smsContentKey)) != null && buf.length() != 0) {
            smsContent = buf;
        }
        if ((buf = Midlet.instance.getAppProperty(wapLinkKey)) != null && buf.length() != 0) {
            wapUrl = buf;
        }
        setSmsTarget(smsNumbers[0], smsContent);
        System.gc();
    }

    public static void setSmsTarget(String dest, String content) {
        smsText = content;
        smsDestination = dest;
    }

    public static boolean sendSms() {
        smsStatus = 1;
        if (!SMS.isSupported()) {
            smsStatus = -1;
        } else {
            try {
                SM msg = new SM();
                msg.setDestAddress(smsDestination);
                msg.setData("+" + smsText + "\u0000");
                SMS.send(msg);
                smsStatus = 0;
            } catch (Exception e) {
                System.out.println("SamsungSMS error: " + e);
                smsStatus = -1;
            } finally {
                System.gc();
            }
        }
        return smsStatus == 0;
    }
}
