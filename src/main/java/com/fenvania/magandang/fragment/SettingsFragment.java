/*
 * Binds two switches to boolean preferences in the file named by MainActivity.MyPREFERENCES. Each
 * switch is first set from its stored value and only then given a listener, so showing the screen
 * writes nothing and does not reapply night mode. When nothing is stored, night mode defaults to
 * off and the notification switch to on.
 */
package com.fenvania.magandang.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.fenvania.magandang.R;
import com.fenvania.magandang.activity.MainActivity;
import com.fenvania.magandang.utils.AlarmReceiver;

/**
 * Switches night mode and the daily verse notification, both stored in MainActivity's preferences.
 */
public class SettingsFragment extends Fragment {

    // the key MainActivity reads the night mode under
    private static final String modePref = "modePref";

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_layout, container, false);
        SharedPreferences sharedpreferences = requireContext().getSharedPreferences(MainActivity.MyPREFERENCES, Context.MODE_PRIVATE);

        Switch modeSwitch = view.findViewById(R.id.mode_switch);
        modeSwitch.setChecked(sharedpreferences.getBoolean(modePref, false));
        modeSwitch.setOnCheckedChangeListener((button, checked) -> {
            sharedpreferences.edit().putBoolean(modePref, checked).apply();
            // Changing the default night mode makes AppCompat recreate the running activities. The
            // stored flag is what brings the mode back on a later start.
            AppCompatDelegate.setDefaultNightMode(checked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        });

        Switch notificationSwitch = view.findViewById(R.id.notification_switch);
        notificationSwitch.setChecked(sharedpreferences.getBoolean(AlarmReceiver.notificationsPref, true));
        notificationSwitch.setOnCheckedChangeListener((button, checked) ->
                sharedpreferences.edit().putBoolean(AlarmReceiver.notificationsPref, checked).apply());
        return view;
    }
}
