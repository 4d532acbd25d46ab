/*
 * Shows a titled screen with one tab for each string that TempData.getActualItem returns.
 * Selecting, unselecting or reselecting a tab only prints that tab's position and text to standard
 * output, so the screen's content does not change with the tab.
 */
package com.wellador.org.ff.toolbox.cardiagnose;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TempData;
import com.wellador.org.ff.common.TitleActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_actual_value)
public class ActualValueActivity extends TitleActivity {
    @ViewInject(R.id.tab_item)
    TabLayout tabItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before initView, because tabItem is filled by the @ViewInject
        // binding and would still be null before it.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        setTitle("模块");
        // Tabs appear in the iteration order of the returned collection, and an empty collection
        // leaves the TabLayout with no tabs at all.
        for (String item:TempData.getActualItem()){
            tabItem.addTab(tabItem.newTab().setText(item));
        }
        tabItem.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.print("\n"
                        + "onTabSelected : tab position = " + tab.getPosition() + "tab text = " + tab.getText() + "\n");
            }
            public void onTabUnselected(TabLayout.Tab tab) {
                System.out.print("\n"
                        + "onTabUnselected : tab position = " + tab.getPosition() + "tab text = " + tab.getText() + "\n");
            }
            public void onTabReselected(TabLayout.Tab tab) {
                System.out.print("\n"
                        + "onTabReselected : tab position = " + tab.getPosition() + "tab text = " + tab.getText() + "\n");
            }
        });
    }
}
