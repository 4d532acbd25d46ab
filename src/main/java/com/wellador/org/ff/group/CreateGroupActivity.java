/*
 * Collects a new group's name, type, address, avatar and members, then creates the group on the
 * server and returns the new group id to the caller. Pickers are started with task ids, and their
 * results land in onActivityResult, which copies them into groupEntity and the rows. The address
 * and photo pickers first pass through runtime permission requests. The create reply arrives as a
 * bus event: without an avatar the screen closes at once, and with one it first uploads the image
 * and closes on the upload event. The loading dialog stays up across both requests.
 */
package com.wellador.org.ff.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.wellador.myxutls.bean.XImageUpload;
import com.wellador.myxutls.xutil.ImageHelper;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.UIUtil;
import com.wellador.org.ff.common.activity.ChoosePlaceActivity;
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.common.bean.Contacts;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonHeadRow;
import com.wellador.org.ff.common.view.CommonInputRow;
import com.wellador.org.ff.common.view.CommonNextRow;
import com.wellador.org.ff.common.view.NormalDialogOne;
import com.wellador.org.ff.contacts.ContactActivity;
import com.wellador.org.ff.contacts.adapter.SectionAdapter;
import com.wellador.org.ff.group.bean.CreateGroupRespEntity;
import com.wellador.org.ff.group.bean.GroupEntity;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CreateGroupActivity extends TitleActivity {

  @ViewInject(R.id.view_group_avatar)
  CommonHeadRow viewGroupAvatar;
  @ViewInject(R.id.view_group_name)
  CommonInputRow viewGroupName;
  @ViewInject(R.id.view_group_type)
  CommonNextRow viewGroupType;
  @ViewInject(R.id.view_group_address)
  CommonNextRow viewGroupAddress;
  @ViewInject(R.id.view_group_members)
  CommonNextRow viewGroupMembers;

  /**
   * Display labels for the group types; onActivityResult turns the picked index into a type code.
   */
  ArrayList types = new ArrayList();

  GroupEntity groupEntity = new GroupEntity();

  /**
   * Crop destination, set when a photo is picked and read when the crop result comes back.
   */
  private File groupHead;

  /**
   * Group id kept from the create reply so that the upload handler can return it.
   */
  private String groupId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState, true);
    setContentView(R.layout.activity_create_group);
    // Injection comes first so that the click handler and the row fields are bound before use.
    x.view().inject(this);
    initData();
    initView();
  }

  private void initView() {
    setTitle(getString(R.string.create_group));
  }

  private void initData() {
    types.add("普通群");
    types.add("维修群");
  }

  @Event({R.id.view_group_avatar, R.id.view_group_type, R.id.view_group_address, R.id.view_group_members
      , R.id.btn_create_group})
  private void clickEvents(View view) {
    switch (view.getId()) {
      case R.id.view_group_avatar:
        // Request code 2 routes to permissionHas2 or permissionNone2 through the generated proxy.
        MPermissions.requestPermissions(CreateGroupActivity.this, 2, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");

        break;
      case R.id.view_group_type:
        Bundle b = new Bundle();
        b.putStringArrayList("DATA", types);
        b.putString("TITLE", getString(R.string.select_group_type));
        toNextActivity(ItemSelectedSingleActivity.class, b, Constant.TASK_IDS.PICK_GROUP_TYPE);
        break;
      case R.id.view_group_address:
        // Request code 1 routes to permissionHas or permissionNone.
        MPermissions.requestPermissions(CreateGroupActivity.this, 1, "android.permission.ACCESS_FINE_LOCATION");
        break;
      case R.id.view_group_members:
        Bundle data = new Bundle();
        // Opens the contact list in multi-select mode; the chosen contacts come back under
        // content.
        data.putInt("select_type", SectionAdapter.SELECT_TYPE.MULTI.ordinal());
        toNextActivity(ContactActivity.class, data, Constant.TASK_IDS.SELECT_CONTACTS_TO_JOIN);
        break;
      case R.id.btn_create_group:
        // Validation also copies the typed name into groupEntity; the other fields were filled by
        // earlier picker results.
        if (infoIsValid(true)) {
          //执行创建操作
          showLoadingDialog(null);
          RequestMethod.getInstance().createGroup(groupEntity);
        }
        break;
    }

  }

  /**
   * Builds the notice for either denied permission; its button only dismisses it.
   */
  private void dialog() {
    NormalDialogOne dialogOne = new NormalDialogOne(this);
    dialogOne.setTitle("提示");
    dialogOne.setMessage("您当前的权限被禁止请到后台开启");
    dialogOne.setPositiveButton("知道了", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogOne.dismiss();
      }
    });
  }

  @PermissionDenied(1)
  public void permissionNone() {
    dialog();
  }

  @PermissionGrant(1)
  public void permissionHas() {
    toNextActivity(ChoosePlaceActivity.class, Constant.TASK_IDS.PICK_ADDRESS);
  }

  @PermissionDenied(2)
  public void permissionNone2() {
    dialog();
  }

  @PermissionGrant(2)
  public void permissionHas2() {
    UIUtil.pickPhoto(this, Constant.TASK_IDS.PICK_PHOTOS);
  }

  @Subscribe
  public void onCreateGroupEvent(HttpEvents.CreateGroupEvent<CreateGroupRespEntity> createGroupEvent) {
    if (createGroupEvent.isValid()) {
      // With an avatar chosen, the dialog stays up and the screen waits for the upload event
      // before closing.
      if (groupEntity.getImgFile() != null) {
        groupId = createGroupEvent.getData().getGroupId();
        RequestMethod.getInstance().uploadCreateGroupImg(createGroupEvent.getData().getImgCode(),
            groupEntity.getImgFile());
      } else {
        hideLoadingDialog();
        ToastUtils.showShort(this, "创建群组织成功");
        Bundle data = null;
        // The new group's chat id is returned only when the response carries data.
        if (createGroupEvent.getData() != null) {
          data = new Bundle();
          data.putString("groupId", createGroupEvent.getData().getGroupId());
        }
        back2LastActivity(RESULT_OK, data);  //可以传递data
      }
    } else {
      hideLoadingDialog();
    }
  }

  @Subscribe
  public void imageUpLoadEvent(ApiEvents.ImageUpLoadEvent<XImageUpload> imageUpLoadEvent) {
    // On a failed upload the dialog closes but the screen stays open, even though the create
    // request had already succeeded.
    hideLoadingDialog();
    if (imageUpLoadEvent.isValid()) {
      ToastUtils.showShort(this, "创建群组织成功");
      Bundle data = new Bundle();
      data.putString("groupId", groupId);
      back2LastActivity(RESULT_OK, data);
    }
  }


  /**
   * Checks name, then type, then address. When isCreateTap is true it toasts only the first
   * missing field; a false flag checks silently.
   */
  private boolean infoIsValid(boolean isCreateTap) {
    boolean isValid = false;
    assignGroupEntity();
    if (StringUtil.isBlank(groupEntity.getName())) {
      if (isCreateTap) ToastUtils.showShort(this, "请输入群组织名称");
    } else if (groupEntity.getType() == 0) {
      if (isCreateTap) ToastUtils.showShort(this, "请选择群类型");
    } else if (StringUtil.isBlank(groupEntity.getAddress())) {
      if (isCreateTap) ToastUtils.showShort(this, "请选择群地址");
    }
    else {
      isValid = true;
    }
    return isValid;
  }

  private void assignGroupEntity() {
    groupEntity.setName(viewGroupName.getEditContent());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // RESULTFLAG holds the index into types. Index 0 stores type 1 and any other index stores 10,
    // while 0 stays the unset value that infoIsValid rejects.
    if (requestCode == Constant.TASK_IDS.PICK_GROUP_TYPE && data != null && data.getExtras() != null) {
      int index = data.getIntExtra("RESULTFLAG", -1);
      viewGroupType.setContentText((String) types.get(index));
      groupEntity.setType(index == 0 ? 1 : 10);
    }
    if (requestCode == Constant.TASK_IDS.PICK_PHOTOS&& data != null && data.getExtras() != null) {
      List<String> paths = data.getStringArrayListExtra("select_result");
      // Only the first returned path is used. The picked image is cropped into the head file, and
      // the avatar is set only when that crop's result returns.
      if (paths != null && paths.size() > 0) {
        Uri uri = Uri.fromFile(new File(paths.get(0)));
        groupHead = App.getHeadFile();
        ImageHelper.getInstance().startPhotoZoom(this, uri, groupHead, 400);
      }
    }
    if (291 == requestCode && resultCode == RESULT_OK && groupHead != null) {
      // groupHead was set in the code 100 branch and is the file the crop wrote to; a cancelled
      // crop, or a screen created anew meanwhile, leaves the avatar as it was.
      groupEntity.setImgFile(groupHead);
      viewGroupAvatar.setSDHeadIcon(Uri.fromFile(groupHead));
    }
    if (requestCode == Constant.TASK_IDS.SELECT_CONTACTS_TO_JOIN && resultCode == RESULT_OK && data != null) {
      List<Contacts> contacts = (List<Contacts>) data.getSerializableExtra("content");
      groupEntity.setContacts(contacts);
      StringBuilder strContacts = new StringBuilder();
      // Names are joined with commas and no spaces, so contacts A and B show as A,B.
      for (int i = 0; i < contacts.size(); i ++) {
        Contacts contact = contacts.get(i);
        if (i > 0) {
          strContacts.append(",");
        }
        strContacts.append(contact.getName());
      }
      viewGroupMembers.setContentText(strContacts.toString());
    }
    if (requestCode == Constant.TASK_IDS.PICK_ADDRESS && resultCode == RESULT_OK && data != null) {
      String adddress = data.getStringExtra("address");
      // Missing coordinates default to 0; only the address text is checked before creating.
      double latitude = data.getDoubleExtra("latitude", 0);
      double longitude = data.getDoubleExtra("longitude", 0);
      groupEntity.setAddress(adddress);
      groupEntity.setLatitude(latitude);
      groupEntity.setLongitude(longitude);
      viewGroupAddress.setContentText(adddress);
    }
  }
}
