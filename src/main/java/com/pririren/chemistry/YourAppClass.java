/*
 * Application subclass that installs MultiDex while the base context is attached. At startup it
 * calls m_2.a with an empty c_2 callback and creates an AppOpenManager bound to this application.
 */
package com.pririren.chemistry;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.pririren.chemistry.manager.AppOpenManager;

import f2.b_2;
import f2.c_2;

import z1.m_2;

public class YourAppClass extends Application {
    static {
        new YourAppClass();
    }

    @Override
    protected void attachBaseContext(Context base) {
        MultiDex.install(this);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        m_2.a(this, new c_2() {
            @Override
            public void a(b_2 status) {

            }
        });
        new AppOpenManager(this);
    }
}
