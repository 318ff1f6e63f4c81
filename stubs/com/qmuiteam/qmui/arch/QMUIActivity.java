// Replacement for QMUI's arch-module QMUIActivity (that module is not served): an AppCompatActivity
// whose back press goes through handleBackPressed(), which by default does the normal back.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    protected void handleBackPressed() {
        super.onBackPressed();
    }
}
