/*
 * Loads a saved login from the local userlogin table in the background. On the main thread it
 * fills the host's form with that login, or with a just-finished registration's credentials when
 * RegisterView flags one. If auto-login is enabled, the host then shows the saved account and
 * auto-login starts. Otherwise, or when no saved login has both a username and a password, the
 * form is cleared.
 */
package com.belbevo.sdk.charge;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.belbevo.sdk.database.dao.UserLoginDao;
import com.belbevo.sdk.domain.SdkParams;

final class SavedLoginLoadTask extends AsyncTask<Void, Void, SdkParams> {
    final LoginManager host;

    SavedLoginLoadTask(LoginManager manager) {
        super();
        host = manager;
    }

    private static SdkParams loadSavedLogin() {
        try {
            UserLoginDao dao = UserLoginDao.getInstance(LoginManager.activity);
            // This object is returned with empty fields when the table has no rows or the database
            // isn't open, and onPostExecute treats that as no saved login.
            SdkParams savedLogin = new SdkParams();
            SQLiteDatabase db = dao.dbHelper.getReadableDatabase();
            if (db.isOpen()) {
                Cursor cursor = db.rawQuery("select * from  userlogin", null);
                // The cursor's last row is used as the saved login.
                if (cursor.moveToLast()) {
                    // The stored username goes through transformUsername, while the password is
                    // used as stored.
                    String username = UserLoginDao.transformUsername(cursor.getString(cursor.getColumnIndex("username")));
                    String password = cursor.getString(cursor.getColumnIndex("password"));
                    savedLogin.username = username;
                    savedLogin.password = password;
                }
                cursor.close();
            }
            db.close();
            return savedLogin;
        }
        catch (Exception e) {
            Log.i("game_sdk", e.getMessage() + "");
            e.printStackTrace();
            return null;
        }
    }

    protected final SdkParams doInBackground(Void... params) {
        return loadSavedLogin();
    }

    protected final void onPostExecute(SdkParams savedLogin) {
        // Both fields must be non-empty, so a username alone doesn't count as a saved login.
        if (savedLogin != null && !TextUtils.isEmpty(savedLogin.username) && !TextUtils.isEmpty(savedLogin.password)) {
            // The registration's credentials take precedence over the saved ones, but only when a
            // complete saved login also exists.
            if (RegisterView.registered) {
                RegisterView.registered = false; // only the page right after a registration shows it
                host.usernameInput.setText(RegisterView.registeredUsername);
                host.passwordInput.setText(RegisterView.registeredPassword);
                host.usernameLabel.setText(RegisterView.registeredUsername);
            } else {
                host.usernameInput.setText(savedLogin.username);
                host.passwordInput.setText(savedLogin.password);
                host.usernameLabel.setText(savedLogin.username);
            }
            // The form is filled before this check, so when auto-login is off, clearForm wipes the
            // values just set.
            if (host.autoLoginEnabled) {
                host.showSavedLogin();
                LoginManager.autoFillLogin(host);
            } else {
                host.clearForm();
            }
        } else {
            host.clearForm();
        }
        super.onPostExecute(savedLogin);
    }
}
