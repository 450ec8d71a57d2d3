/*
 * Builds the main screen in a fixed order. It hands the application Context to the banner code,
 * then starts the ad-parameter fetch. It fills a ViewPager with three fragment tabs titled from a
 * string array and turns to the tab the f_pos extra asks for once the pager has laid out. It also
 * wires two buttons that start Todaysapp and Evergreenapp. Back on the third tab is handed to that
 * tab instead of closing the screen.
 */
package almelia.auratkyachahatihe;

import addicon.ConstantsBanner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import nordavio.GetImageBanner;

/**
 * The main screen: the tabs ALL, FEVOURITE and OTHERTAPP, opened on the tab that the f_pos extra
 * names, and buttons to Todaysapp and Evergreenapp. Each start fetches the ad parameters.
 */
public class MainActivity extends AppCompatActivity {
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before GetImageBanner runs, because PreferenceManager reaches its preferences
        // through ConstantsBanner.mContext.
        ConstantsBanner.mContext = getApplicationContext();
        new GetImageBanner(this).execute();

        final String[] titles = getResources().getStringArray(R.array.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is ALL, 1 is FEVOURITE, and every other position is OTHERTAPP.
                return position == 0 ? new ALL() : position == 1 ? new FEVOURITE() : new OTHERTAPP();
            }

            @Override
            public int getCount() {
                // The tab count follows the tabs string array, so that array must hold one title
                // per fragment above.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // FEVOURITE reads the titles that ALL collects, so the pager is first laid out on tab 0
        // and only then turned to f_pos.
        final int tab = getIntent().getIntExtra("f_pos", 0);
        pager.post(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItem(tab, false);
            }
        });

        findViewById(R.id.btntoday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Todaysapp.class));
            }
        });
        findViewById(R.id.btnevergreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Evergreenapp.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // On the OTHERTAPP tab, the default finish is skipped and back goes to every OTHERTAPP
        // fragment the manager holds. On the other tabs the activity finishes as usual.
        if (pager.getCurrentItem() == 2) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof OTHERTAPP) {
                    ((OTHERTAPP) fragment).onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }
}
