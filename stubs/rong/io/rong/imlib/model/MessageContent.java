// Stand-in for the IM SDK (stubs/rong): the body of a message. Each kind writes and reads its own fields
// as JSON, the form in which the relay in stubs/server carries it; the sender's user info, the mentions
// and the extra text travel with every kind.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content travels as a JSONObject through encode and decode. The SDK's MessageContent instead
 * encodes to a byte array, and each kind reads its bytes in a constructor.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;
    private String extra;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** This kind's own fields. */
    protected abstract void write(JSONObject json) throws JSONException;

    protected abstract void read(JSONObject json);

    public final JSONObject encode() {
        JSONObject json = new JSONObject();
        try {
            write(json);
            if (extra != null) json.put("extra", extra);
            if (userInfo != null) {
                json.put("user", new JSONObject().put("id", userInfo.getUserId()).put("name", userInfo.getName())
                        .put("portrait", userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString()));
            }
            if (mentionedInfo != null) {
                json.put("mentioned", new JSONObject().put("type", mentionedInfo.getType().name())
                        .put("userIdList", new JSONArray(mentionedInfo.getMentionedUserIdList())));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public final void decode(JSONObject json) {
        read(json);
        extra = string(json, "extra");
        JSONObject user = json.optJSONObject("user");
        if (user != null) {
            String portrait = string(user, "portrait");
            userInfo = new UserInfo(string(user, "id"), string(user, "name"), portrait == null ? null : Uri.parse(portrait));
        }
        JSONObject mentioned = json.optJSONObject("mentioned");
        if (mentioned != null) {
            List<String> ids = new ArrayList<>();
            JSONArray list = mentioned.optJSONArray("userIdList");
            for (int i = 0; list != null && i < list.length(); i++) ids.add(list.optString(i));
            // A missing type reads as PART; a type name other than ALL or PART makes valueOf throw
            // IllegalArgumentException.
            mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.valueOf(mentioned.optString("type", "PART")), ids);
        }
    }

    /** A string field, or null when it is absent. */
    protected static String string(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    protected static Uri uri(JSONObject json, String key) {
        String s = string(json, key);
        return s == null || s.isEmpty() ? null : Uri.parse(s);
    }

    protected static String text(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        dest.writeString(encode().toString());
    }
}
