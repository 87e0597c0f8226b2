/*
 * Shows the app's one screen: inflates activity_main, then places a new FragmentRadio in its
 * container view.
 */
package obnobex.mactechinteractiv.obnobex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calmeria.yesradio.R;

import obnobex.mactechinteractiv.obnobex.Fragments.FragmentRadio;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // replace drops any fragment already in the container, including one restored after the
        // activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new FragmentRadio()).commit();
    }
}
