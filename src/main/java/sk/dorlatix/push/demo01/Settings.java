/*
 * Stores the login username and password in one private SharedPreferences file named by NAME.
 * Getters read on demand and default to an empty string; setters write through commit, one key per
 * call.
 */
package sk.dorlatix.push.demo01;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {

    private static final String NAME = "default";

    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";

    /**
     * Held for the object's lifetime; both activities pass themselves in.
     */
    private Context context;

    public Settings(Context context) {
        this.context = context;
    }

    /**
     * The preferences object is looked up on every call instead of being cached in a field.
     */
    private SharedPreferences read() {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor edit() {
        return read().edit();
    }

    public String getUsername() {
        return read().getString(KEY_USERNAME, "");
    }

    public void setUsername(String username) {
        // commit writes synchronously and returns a success flag, which is ignored here.
        edit().putString(KEY_USERNAME, username).commit();
    }

    public String getPassword() {
        return read().getString(KEY_PASSWORD, "");
    }

    public void setPassword(String password) {
        edit().putString(KEY_PASSWORD, password).commit();
    }
}
