/*
 * Click listener that shows a toast saying search is not implemented.
 */
package cn.fenledor.ting;

import android.view.View;
import android.widget.Toast;

class SearchNotImplementedClickListener implements View.OnClickListener {
  final MainActivity activity;

  SearchNotImplementedClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Toast.makeText(activity.getApplicationContext(), "搜索功能暂未实现", Toast.LENGTH_SHORT).show();
  }
}
