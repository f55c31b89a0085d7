/*
 * Scans storage for APK files, parses each one, and shows them in one list split into an installed
 * group and a not-installed group, each under its own header row. initView builds the two group
 * lists and the flat displayItems list that the adapter draws. The click handler keeps file
 * checkboxes and header checkboxes in step. install and delete both collect the checked file rows
 * from displayItems and act on their paths. The groups, the headers and displayItems share the
 * same ApkInfo objects, so a check state set through one list is seen through the others.
 */
package com.quadevia.deepcleaner.storages.packages.fragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.dorlevio_base.BaseFragment;
import co.dorlevio.dorlevio_base.utils.DialogUtils;
import co.dorlevio.dorlevio_base.common.analytics.EventKeys;
import co.dorlevio.dorlevio_base.helper.file.FileItem;
import co.dorlevio.dorlevio_base.tools.file.FileUtils;
import co.dorlevio.dorlevio_base.utils.packages.ApkInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.storages.packages.adapter.ApkListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ApkFilesFragment extends BaseFragment {
    @BindView(R.id.recycler_package_list)
    RecyclerView recyclerView;

    /**
     * The flat list the adapter shows, in this order: an optional installed header, the installed
     * files, an optional not-installed header, then the not-installed files. Type 0 marks a file
     * row, and types 1 and 2 mark the two headers.
     */
    private List<ApkInfo> displayItems;
    private List<ApkInfo> installedApks;
    /**
     * Created only when at least one installed APK was found, so otherwise it stays null. The
     * click handler reaches it only from an installed file row, and such a row exists only when
     * the header does.
     */
    private ApkInfo installedHeader;
    private List<ApkInfo> nonInstalledApks;
    private ApkInfo nonInstalledHeader;
    private ApkListAdapter apkListAdapter;
    /**
     * Refilled from displayItems on every install or delete press. The delete confirmation
     * callback iterates it later, so it holds the files chosen when the button was pressed.
     */
    List<ApkInfo> selectedApks = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apps_manager_apk_files;
    }

    @Override
    protected void initView(View view) {
        installedApks = new ArrayList<>();
        nonInstalledApks = new ArrayList<>();
        displayItems = new ArrayList<>();
        // Size and path are copied from the file record onto the parsed info because install and
        // delete later work by path.
        for (FileItem file : FileUtils.findFilesByExtension(getContext(), "apk")) {
            ApkInfo apkInfo = PackageUtils.parseApk(getContext(), file.getPath(), file.getName());
            // Files that parseApk cannot read come back null and are skipped, so they appear in
            // neither group.
            if (apkInfo != null) {
                apkInfo.setFileSize(FileUtils.getFileSize(file.getPath()));
                apkInfo.setFilePath(file.getPath());

                if (apkInfo.isInstalled()) {
                    installedApks.add(apkInfo);
                } else {
                    nonInstalledApks.add(apkInfo);
                }
            }
        }

        // Headers are added only for non-empty groups. With two installed files and one not
        // installed, displayItems becomes [installed header, i1, i2, not-installed header, n1],
        // which is five rows.
        if (!installedApks.isEmpty()) {
            installedHeader = new ApkInfo();
            installedHeader.setType(1);
            displayItems.add(installedHeader);
        }

        displayItems.addAll(installedApks);

        if (!nonInstalledApks.isEmpty()) {
            nonInstalledHeader = new ApkInfo();
            nonInstalledHeader.setType(2);
            displayItems.add(nonInstalledHeader);
        }

        displayItems.addAll(nonInstalledApks);

        apkListAdapter = new ApkListAdapter(R.layout.item_apk_list, displayItems);
        // Toggles the tapped row and sets its checkbox view directly, then syncs the other side. A
        // header passes its new state to every file in its group, while a file recomputes its
        // group header as "all checked". For example, with i1 checked and i2 unchecked the
        // installed header turns unchecked, and checking i2 as well turns it checked.
        apkListAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            ApkInfo item = (ApkInfo) adapter.getItem(position);
            item.setChecked(!item.isChecked());
            ((CheckBox) itemView.findViewById(R.id.check_apk_list_item_selected)).setChecked(item.isChecked());
            int type = item.getType();
            if (type != 0) {
                if (type != 1) {
                    if (type == 2) {
                        for (ApkInfo nonInstalled : nonInstalledApks) {
                            nonInstalled.setChecked(item.isChecked());
                        }
                    }
                } else {
                    for (ApkInfo installed : installedApks) {
                        installed.setChecked(item.isChecked());
                    }
                }
            } else if (item.isInstalled()) {
                installedHeader.setChecked(areAllInstalledChecked());
            } else {
                nonInstalledHeader.setChecked(areAllNonInstalledChecked());
            }
            // A full refresh is needed because rows changed indirectly, such as the group members
            // under a tapped header, must redraw too.
            adapter.notifyDataSetChanged();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(apkListAdapter);
    }

    @OnClick({R.id.button_install})
    public void install() {
        selectedApks.clear();
        for (ApkInfo item : displayItems) {
            // Header rows are excluded by type, so a checked header never reaches the installer.
            if (item.getType() == 0 && item.isChecked()) {
                selectedApks.add(item);
            }
        }
        // An empty selection makes installApks do nothing.
        installApks(selectedApks);
    }

    @OnClick({R.id.button_delete})
    public void delete() {
        EventKeys.log(EventKeys.APK_DELETE);
        selectedApks.clear();
        for (ApkInfo item : displayItems) {
            if (item.getType() == 0 && item.isChecked()) {
                selectedApks.add(item);
            }
        }
        // When no file is checked, no dialog appears and nothing is deleted.
        if (selectedApks.size() > 0) {
            DialogUtils.showConfirmDialog(getContext(), null, getString(R.string.delete_apk_file_tip), getString(R.string.big_files_delete_confirm_delete), (dialogInterface, i) -> {
                // Runs only when the dialog's confirm button is pressed.
                for (ApkInfo apkInfo : selectedApks) {
                    FileUtils.deleteFile(apkInfo.getFilePath());
                    displayItems.remove(apkInfo);
                    // The file leaves its group too, and a group left empty loses its header.
                    (apkInfo.isInstalled() ? installedApks : nonInstalledApks).remove(apkInfo);
                    // Checked after each removal, so a header disappears as soon as its group
                    // empties. Removing a header that is already gone leaves the list unchanged.
                    if (installedApks.isEmpty()) {
                        displayItems.remove(installedHeader);
                    }
                    if (nonInstalledApks.isEmpty()) {
                        displayItems.remove(nonInstalledHeader);
                    }
                    apkListAdapter.notifyDataSetChanged();
                }
            }, "", null);
        }
    }

    /**
     * Returns true for an empty group, since nothing in it is unchecked.
     */
    private boolean areAllInstalledChecked() {
        for (ApkInfo installed : installedApks) {
            if (!installed.isChecked()) {
                return false;
            }
        }
        return true;
    }

    private boolean areAllNonInstalledChecked() {
        for (ApkInfo nonInstalled : nonInstalledApks) {
            if (!nonInstalled.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends one install request per file, in list order.
     */
    private void installApks(List<ApkInfo> apkList) {
        for (ApkInfo apkInfo : apkList) {
            PackageUtils.installApk(getContext(), apkInfo.getFilePath());
        }
    }
}
