package com.belbevo.sdk.charge;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.belbevo.sdk.database.dao.UserLoginDao;
import com.belbevo.sdk.domain.SdkParams;

final class SavedLoginLoadTask extends AsyncTask {
    final LoginManager host;

    SavedLoginLoadTask(LoginManager manager) {
        super();
        host = manager;
    }

    private static SdkParams loadSavedLogin() {
        try {
            UserLoginDao userlogindao = UserLoginDao.getInstance(LoginManager.activity);
            SdkParams sdkparams = new SdkParams();
            SQLiteDatabase sqlitedatabase = userlogindao.dbHelper.getReadableDatabase();
            if (sqlitedatabase.isOpen()) {
                Cursor cursor = sqlitedatabase.rawQuery("select * from  userlogin", null);
                if (cursor.moveToLast()) {
                    String s = UserLoginDao.transformUsername(cursor.getString(cursor.getColumnIndex("username")));
                    String s1 = cursor.getString(cursor.getColumnIndex("password"));
                    sdkparams.username = s;
                    sdkparams.password = s1;
                }
                cursor.close();
            }
            sqlitedatabase.close();
            return sdkparams;
        }
        catch (Exception exception) {
            Log.i("game_sdk", exception.getMessage() + "");
            exception.printStackTrace();
            return null;
        }
    }

    protected final Object doInBackground(Object notused[]) {
        return loadSavedLogin();
    }

    protected final void onPostExecute(Object obj) {
        obj = (SdkParams) obj;
        if (obj != null && !TextUtils.isEmpty(((SdkParams) (obj)).username) && !TextUtils.isEmpty(((SdkParams) (obj)).password)) {
            if (RegisterView.registered) {
                RegisterView.registered = false; // only the page right after a registration shows it
                host.usernameInput.setText(RegisterView.uid);
                host.passwordInput.setText(RegisterView.token);
                host.usernameLabel.setText(RegisterView.uid);
            } else {
                host.usernameInput.setText(((SdkParams) (obj)).username);
                host.passwordInput.setText(((SdkParams) (obj)).password);
                host.usernameLabel.setText(((SdkParams) (obj)).username);
            }
            if (host.autoLoginEnabled) {
                host.showSavedLogin();
                LoginManager.autoFillLogin(host);
            } else {
                host.clearForm();
            }
        } else {
            host.clearForm();
        }
        super.onPostExecute((SdkParams) obj);
    }
}
