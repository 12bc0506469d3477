/*
 * Resolves resource ids by name at runtime through Resources.getIdentifier in the app's own
 * package, returning 0 when nothing matches. It also builds the attribute-id array for the custom
 * edit text. The position of each id in that array must equal the index RNCUSTOMATTRS gives for
 * the same name, so getCustomAttrsId(name) can be used to index into the result of
 * getCustomEditAttrIdentifiers.
 */
package com.rn.sdk.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ResIdUtil {

    /**
     * Maps each attribute name to its slot in the array built below, with slots assigned in
     * alphabetical order of the names.
     */
    private static Map<String, Integer> RNCUSTOMATTRS = new HashMap<String, Integer>();
    static {
        //RNCustomEditText控件属性
        RNCUSTOMATTRS.put("rn_et_hint", 0);
        RNCUSTOMATTRS.put("rn_input_type", 1);
        RNCUSTOMATTRS.put("rn_left_icon", 2);
        RNCUSTOMATTRS.put("rn_right_icon", 3);
        RNCUSTOMATTRS.put("rn_setting_icon", 4);
        RNCUSTOMATTRS.put("rn_text_color", 5);
        RNCUSTOMATTRS.put("rn_text_content", 6);
        RNCUSTOMATTRS.put("rn_title", 7);
    }

    /**
     * 获取资源文件属性id
     */
    public static int[] getCustomEditAttrIdentifiers(Context context) {
        // Sized to the eight map entries. Adding an attribute means changing the map, this size
        // and the assignments together.
        int[] attrIdentifiers = new int[8];

        String packageName = context.getPackageName();
        // The "package:name" form combined with the "attr" type resolves, for example, to attr
        // rn_left_icon in this app. A missing attribute leaves 0 in its slot.
        int leftIcon = getAttrResId(context, packageName + ":rn_left_icon");
        int rightIcon = getAttrResId(context, packageName + ":rn_right_icon");
        int etHint = getAttrResId(context, packageName + ":rn_et_hint");
        int inputType = getAttrResId(context, packageName + ":rn_input_type");
        int textColor = getAttrResId(context, packageName + ":rn_text_color");
        int textContent = getAttrResId(context, packageName + ":rn_text_content");
        int title = getAttrResId(context, packageName + ":rn_title");
        int settingIcon = getAttrResId(context, packageName + ":rn_setting_icon");

        // These indices mirror RNCUSTOMATTRS. For example, rn_et_hint maps to 0, so its id goes in
        // slot 0.
        attrIdentifiers[0] = etHint;
        attrIdentifiers[1] = inputType;
        attrIdentifiers[2] = leftIcon;
        attrIdentifiers[3] = rightIcon;
        attrIdentifiers[4] = settingIcon;
        attrIdentifiers[5] = textColor;
        attrIdentifiers[6] = textContent;
        attrIdentifiers[7] = title;

        return attrIdentifiers;
    }

    /**
     * 获取资源属性Id下标
     *
     * @param attrName 属性名称
     * @return 属性id在集合中的下标，如果不存在返回-1
     */
    public static int getCustomAttrsId(String attrName) {
        if(RNCUSTOMATTRS.containsKey(attrName)) {
            // The value is unboxed from the map. Any unknown name returns -1 instead.
            return RNCUSTOMATTRS.get(attrName);
        }
        return -1;
    }

    public static int getLayoutResId(Context context, String resName) {
        return getResId(context, resName, "layout");
    }

    public static int getIdResId(Context context, String resName) {
        return getResId(context, resName, "id");
    }

    public static int getDrawableResId(Context context, String resName) {
        return getResId(context, resName, "drawable");
    }

    public static int getStyleResId(Context context, String resName) {
        return getResId(context, resName, "style");
    }

    public static int getStringResId(Context context, String resName) {
        return getResId(context, resName, "string");
    }

    public static int getColorResId(Context context, String resName) {
        return getResId(context, resName, "color");
    }

    public static int getAttrResId(Context context, String resName) {
        return getResId(context, resName, "attr");
    }

    private static int getResId(Context context, String resName, String defType) {
        // Returns 0 when the context or its Resources is null, and getIdentifier also returns 0
        // for a name it cannot find.
        return context != null ? (context.getResources() != null ? context.getResources().getIdentifier(resName, defType, context.getPackageName()) : 0) : 0;
    }
}
