/*
 * Shows the texts of DataHolder.imageItems as a list and, on a tap, starts ItemActivity with the
 * tapped row's position and text as extras. The for-each loop reads DataHolder.imageItems
 * directly, so the data must be loaded before this activity is created, or it throws
 * NullPointerException.
 */
package gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bd.developer.nsaibabahdwallpapers.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the texts of DataHolder.imageItems; a tap opens that entry in ItemActivity.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The texts are copied once at creation, so the rows and the tap handler stay in step even
        // if DataHolder.imageItems is later replaced.
        final List<String> texts = new ArrayList<String>();
        for (ImageItem item : DataHolder.imageItems) {
            texts.add(item.text);
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, texts));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StartActivity.this, ItemActivity.class);
                // The row position equals the index in DataHolder.imageItems, because the texts
                // were added in list order.
                intent.putExtra("currentPosition", position);
                intent.putExtra("message", texts.get(position));
                startActivity(intent);
            }
        });
    }
}
