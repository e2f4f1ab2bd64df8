/*
 * Turns an ad-response JSON string into an AD_RES. String2Res reads the top-level integers and
 * strings, then getAlList builds a list of AL units, each holding a list of Mo materials. The
 * getInt, getString, getJsonArray and getJsonObject helpers return 0, "" or null when a key is
 * absent or cannot be read, so a missing field does not stop the parse. Only malformed JSON in
 * String2Res, or a missing or empty unit array in getAlList, raises an error.
 */
package com.cn.valderel.tools;

import com.cn.valderel.model.AD_RES;
import com.cn.valderel.model.AL;
import com.cn.valderel.model.Mo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Member names looked up in the top-level response object; each key feeds the AD_RES setter
     * with matching letters.
     */
    private static String itKey = "";
    private static String ilKey = "";
    private static String tnKey = "";
    private static String tiKey = "";
    private static String clKey = "";
    private static String aeKey = "";
    private static String apKey = "";
    private static String svKey = "";
    private static String csKey = "";
    private static String alTKey = "";
    private static String saKey = "";

    //adunit
    private static String alKey = "";
    /**
     * Member names looked up inside each unit object and its material objects; alTKey above is
     * also read per unit.
     */
    private static String alIdKey = "";
    private static String alIcKey = "";
    private static String alAKey = "";
    private static String alPrKey = "";
    private static String alSkKey = "";
    private static String alPiKey = "";
    private static String alCuKey = "";
    private static String alWbKey = "";
    private static String moKey = "";
    private static String moFirstKey = "";
    private static String moSecondKey = "";
    private static String moThirdKey = "";
    private static String alAnKey = "";
    private static String alPnKey = "";

    /**
     * Throws JSONException if json is not a JSON object; after that, absent scalar members become
     * 0 or "" without stopping the parse.
     */
    public static AD_RES String2Res(String json) throws JSONException {
        AD_RES res = new AD_RES();
        String il;
        int tn;
        int ti;
        int cl;
        int ae;
        int ap;
        String sv;
        String cs;
        String sa = "";

        int it;
        JSONObject dataObject = new JSONObject(json);
        //first obj

        it = getInt(dataObject, itKey);
        il = getString(dataObject, ilKey);
        tn = getInt(dataObject, tnKey);
        ti = getInt(dataObject, tiKey);
        cl = getInt(dataObject, clKey);
        ae = getInt(dataObject, aeKey);
        ap = getInt(dataObject, apKey);
        sv = getString(dataObject, svKey);
        cs = getString(dataObject, csKey);
        sa = getString(dataObject, saKey);
        // Unlike the scalar reads, this throws when the unit array is missing or empty, and it
        // does so before any setter runs, so callers get no partly filled result.
        ArrayList alarrays = getAlList(dataObject);

        res.setIt(it);
        res.setIl(il);
        res.setTn(tn);
        res.setTi(ti);
        res.setCl(cl);
        res.setAe(ae);
        res.setAp(ap);
        res.setSv(sv);
        res.setCs(cs);
        res.setSa(sa);
        res.setAl(alarrays);

        return res;
    }

    /**
     * Returns a raw ArrayList of AL; elements that are not JSON objects are skipped, so the list
     * can be shorter than the JSON array.
     */
    private static ArrayList getAlList(JSONObject dataObject) {
        JSONArray al;
        try {
            al = getJsonArray(dataObject, alKey);
            ArrayList alarrays = new ArrayList();
            if (al == null || al.length() == 0) {
                // This checked exception is thrown inside the try, and the catch below rethrows it
                // unchanged, so it reaches String2Res callers even though only JSONException is
                // declared.
                throw new Exception("res has no al");
            }
            int len = al.length();
            for (int i = 0; i < len; i++) {
                AL unit = new AL();
                JSONObject obj = getJsonObject(al, i);
                // A non-object element gives null from getJsonObject and is dropped.
                if (obj == null) {
                    continue;
                }

                String id;
                String ic;
                int t;
                int a;
                String pr;
                String sk;
                String pi;
                String cu;
                String pn;
                String an;
                int wb;
                ArrayList<Mo> materials;

                id = getString(obj, alIdKey);
                ic = getString(obj, alIcKey);
                t = getInt(obj, alTKey);
                a = getInt(obj, alAKey);
                pr = getString(obj, alPrKey);
                sk = getString(obj, alSkKey);
                pi = getString(obj, alPiKey);
                cu = getString(obj, alCuKey);
                pn = getString(obj, alPnKey);
                an = getString(obj, alAnKey);
                wb = getInt(obj, alWbKey);
                JSONArray materialsArray;

                materials = new ArrayList<Mo>();
                // A unit with no material array, or an empty one, gets an empty list, not null.
                materialsArray = getJsonArray(obj, moKey);
                if (materialsArray != null && materialsArray.length() != 0) {
                    int mlen = materialsArray.length();
                    for (int j = 0; j < mlen; j++) {
                        JSONObject mobj = getJsonObject(materialsArray, j);
                        if (mobj == null) {
                            continue;
                        }

                        String mfirst;
                        String msecond;
                        String mthird;

                        mfirst = getString(mobj, moFirstKey);
                        msecond = getString(mobj, moSecondKey);
                        mthird = getString(mobj, moThirdKey);
                        Mo mm = new Mo(mfirst, msecond, mthird);
                        materials.add(mm);
                    }
                }
                unit.setId(id);
                unit.setIc(ic);
                unit.setT(t);
                unit.setA(a);
                unit.setPr(pr);
                unit.setSk(sk);
                unit.setPi(pi);
                unit.setCu(cu);
                unit.setWb(wb);
                unit.setMo(materials);
                unit.setAn(an);
                unit.setPn(pn);
                // Every object unit is added, even one with all its keys absent, whose fields then
                // hold 0 and "".
                alarrays.add(unit);
            }
            return alarrays;
        } catch (Throwable e) {
            // pass the original exception on unchanged, checked or not
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns "" when the key is absent or getString throws; the exception is only printed.
     */
    private static String getString(JSONObject o, String key) {
        String result = "";
        if (o.has(key)) {
            try {
                result = o.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null when index i is out of range or the element there is not an object.
     */
    private static JSONObject getJsonObject(JSONArray objarray, int i) {
        JSONObject result = null;
        try {
            result = objarray.getJSONObject(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 0 when the key is absent or its value cannot be read as an int, so a real 0 and a
     * missing value look the same.
     */
    private static int getInt(JSONObject o, String key) {
        int result = 0;
        if (o.has(key)) {
            try {
                result = o.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null for an absent key or a non-array value; callers check for null.
     */
    private static JSONArray getJsonArray(JSONObject o, String key) {
        JSONArray result = null;
        if (o.has(key)) {
            try {
                result = o.getJSONArray(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable, checked or not, is thrown as
     * is; the RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
