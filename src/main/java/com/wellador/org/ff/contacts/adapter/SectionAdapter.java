/*
 * Binds contact-style rows with an avatar, a name and a type label, tracks row selection in three
 * modes, and builds the section index that a letter sidebar uses to jump through the list.
 * getSections rebuilds the section list and two position maps from each row's header.
 * getPositionForSection and getSectionForPosition then read those maps, so getSections must have
 * run before them. Subclasses decide header visibility by overriding setHeaderLogic, which each
 * bind calls last. Selection is toggled by position and read back through getSelectedItems.
 */
package com.wellador.org.ff.contacts.adapter;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.camnter.easyrecyclerview.adapter.EasyRecyclerViewAdapter;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.camnter.easyrecyclerviewsidebar.helper.EasyRecyclerSectionIndexer;
import com.camnter.easyrecyclerviewsidebar.sections.EasyImageSection;
import com.camnter.easyrecyclerviewsidebar.sections.EasySection;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.bean.SectionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class SectionAdapter<T extends SectionItem> extends EasyRecyclerViewAdapter implements EasyRecyclerSectionIndexer<EasySection>, EasyRecyclerViewHolder.OnItemClickListener {
  private List<EasySection> easySections;
  private SparseIntArray sectionOfPosition;
  private SparseIntArray positionOfSection;

  /**
   * Selected rows are keyed by adapter position, so a mark stays with the position, not the item,
   * if the data changes.
   */
  Map<Integer, T> selectedItems = new HashMap<>();

  private ImageOptions options;

  public enum SELECT_TYPE {
    NO, SINGLE, MULTI
  }

  /**
   * Holds a SELECT_TYPE ordinal; NO hides the selection icon on every row.
   */
  int selectType = SELECT_TYPE.NO.ordinal();

  @Override
  public int[] getItemLayouts() {
    return new int[]{R.layout.item_image_section};
  }

  @Override
  public void onBindRecycleViewHolder(EasyRecyclerViewHolder holder, int position) {
    T data = (T) getItem(position);
    if (data != null) {
      TextView headerTv = (TextView) holder.findViewById(R.id.section_header_tv);
      ImageView sectionIv = (ImageView) holder.findViewById(R.id.section_iv);
      TextView nameTv = (TextView) holder.findViewById(R.id.section_name_tv);
      ImageView selectStatusImgv = (ImageView) holder.findViewById(R.id.imgv_select_status);
      TextView tvOrgType = (TextView) holder.findViewById(R.id.section_org_type_tv);
      if (!TextUtils.isEmpty(data.getType())) {
        tvOrgType.setText(data.getType());
      } else {
        tvOrgType.setText("");
      }

      if (!TextUtils.isEmpty(data.getContent())) {
        nameTv.setText(data.getContent());
      } else {
        nameTv.setText("");
      }

      if (selectType == SELECT_TYPE.NO.ordinal()) {
        selectStatusImgv.setVisibility(View.GONE);
      } else {
        selectStatusImgv.setVisibility(View.VISIBLE);
      }
      // Set in every mode so that a recycled row never keeps another row's mark.
      selectStatusImgv.setSelected(selectedItems.containsKey(position));

      options = XImageLoader.getInstance().initOptions(DensityUtil
          .dip2px(3), R.mipmap.single_head_portrait_for_list, R.mipmap.single_head_portrait_for_list, true, false);
      XImageLoader.getInstance().netImage(sectionIv, data.getResUrl(), options);

      setHeaderLogic(data, headerTv, holder, position);
    }
  }

  /**
   * Empty here, so rows of this base class never change header visibility; LetterSectionAdapter
   * supplies the rule.
   */
  public void setHeaderLogic(SectionItem data, TextView headerTv, EasyRecyclerViewHolder
      holder, int position) {

  }

  @Override
  public int getRecycleViewItemType(int position) {
    return 0;
  }

  public void setHeader(boolean isGroupValid, TextView tVHeader, String headerValue) {
    if (isGroupValid) {
      tVHeader.setText(headerValue);
      tVHeader.setVisibility(View.VISIBLE);
    } else {
      tVHeader.setVisibility(View.GONE);
    }
  }


  /**
   * 根据各项的header重建section索引及位置映射
   */
  @Override
  public List<EasySection> getSections() {
    resetSectionCache();
    int count = getItemCount();
    // With no rows the section list is returned empty, since resetSectionCache has already cleared
    // it.
    if (count < 1) return easySections;
    for (int i = 0; i < count; i++) {
      SectionItem sectionItem = (SectionItem) getItem(i);
      String sectionName = sectionItem.getHeader();
      int section = 0;
      // section points at the last section added, or at 0 when none exist yet.
      if (easySections.size() == 0) {
        section = 0;
      } else {
        section = easySections.size() - 1;
      }
      //当同一个section已经存在列表中，则不用重复添加
      if (section < easySections.size()) {
        EasySection preSection = easySections.get(section);
        // A last section that is an image section never absorbs a row; a new letter section is
        // always opened after it.
        if (preSection instanceof EasyImageSection) {
          easySections.add(new EasySection(sectionName));
          positionOfSection.put(++section, i);
        } else if (!easySections.get(section).letter.equals(sectionName)) {
          easySections.add(new EasySection(sectionName));
          positionOfSection.put(++section, i);
        }
      } else if (section == 0) {
        easySections.add(new EasySection(sectionName));
        positionOfSection.put(section, i);
      }
      sectionOfPosition.put(i, section);
    }
    return easySections;
  }

  /**
   * Creates the list and maps on first use and empties them otherwise, so each getSections call
   * starts fresh.
   */
  private void resetSectionCache() {
    if (easySections == null) {
      easySections = new ArrayList<>();
    }
    if (easySections.size() > 0) easySections.clear();
    if (sectionOfPosition == null) {
      sectionOfPosition = new SparseIntArray();
    }
    if (sectionOfPosition.size() > 0) sectionOfPosition.clear();
    if (positionOfSection == null) {
      positionOfSection = new SparseIntArray();
    }
    if (positionOfSection.size() > 0) positionOfSection.clear();
  }

  /**
   * 获取为easysection赋新值的type;
   */
  public int getEasyImageSection() {
    return 2602;
  }


  @Override
  public int getPositionForSection(int sectionIndex) {
    // SparseIntArray.get returns 0 for an unknown key, so an index outside the last build maps to
    // position 0; unknown positions likewise report section 0.
    return positionOfSection.get(sectionIndex);
  }


  @Override
  public int getSectionForPosition(int position) {
    return sectionOfPosition.get(position);
  }

  @Override
  public void onItemClick(View view, int position) {
  }

  public void setSelectType(int selectType) {
    this.selectType = selectType;
  }

  public void toggleItemSelectType(int position) {
    // In SINGLE mode, picking a new position first clears the rest so that at most one stays, and
    // tapping the chosen one clears it. For example, with 3 selected, toggling 5 leaves only 5,
    // and toggling 5 again leaves none. Other modes, NO included, let selections add up.
    if (this.selectType == SELECT_TYPE.SINGLE.ordinal() && !this.selectedItems.containsKey(position)) {
      selectedItems.clear();
    }

    if (this.selectedItems.containsKey(position)) {
      this.selectedItems.remove(position);
    } else {
      this.selectedItems.put(position, (T) getItem(position));
    }
    this.notifyDataSetChanged();
  }

  public ArrayList<T> getSelectedItems() {
    // Returns an empty list when nothing is selected. Order follows HashMap iteration, not list
    // position.
    return new ArrayList<>(this.selectedItems.values());
  }

}
