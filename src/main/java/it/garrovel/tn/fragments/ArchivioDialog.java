/*
 * Dialog that lists the readable, non-hidden files in the "garrovel" folder of external storage.
 * Tapping a file opens it in another app through ACTION_VIEW, with a MIME type taken from its
 * extension. A long press asks for confirmation, deletes the file, then reloads the list. getDir
 * rebuilds the parallel mItems and mPath lists, whose positions match the rows, and the adapter
 * shows mItems. The Close button hands mBtnSelectState back to the hosting activity, which must
 * implement ITabButton, before dismissing.
 */
package it.garrovel.tn.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import it.garrovel.tn.R;
import it.garrovel.tn.interfaces.ITabButton;
import it.garrovel.tn.utility.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArchivioDialog extends DialogFragment {

    public static final String TAG = "listFileFragment";

    /**
     * Display names and full paths are kept in step: index i of each refers to the same file and
     * to row i of the list.
     */
    private List<String> mItems = null;
    private List<String> mPath = null;
    private TextView tvEmpty;
    private ListView lvFiles;
    private String mRoot;
    private String mCurrentDirectory;
    /**
     * Passed to the activity on close; it is 0 unless setBtnSelectState was called first.
     */
    private int mBtnSelectState;
    /**
     * Bound to the first mItems list; later reloads refill it rather than replacing it.
     */
    ArrayAdapter<String> mAdapter;

    public int getBtnSelectState() {
        return mBtnSelectState;
    }
    public void setBtnSelectState(int _BtnSelectState) {
        mBtnSelectState = _BtnSelectState;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated without a parent because the AlertDialog supplies the container through
        // setView.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fr_browse_file, null);
        lvFiles = (ListView) v.findViewById(R.id.lvFiles);
        tvEmpty = (TextView) v.findViewById(R.id.tvEmpty);

        lvFiles.setOnItemClickListener(onFileClick);
        lvFiles.setOnItemLongClickListener(onFileLongClick);

        // Must follow the findViewById calls, since setData binds the adapter to lvFiles.
        setData();

        builder.setTitle(getActivity().getResources().getString(R.string.lbl_listdocs)).setView(v)
                .setPositiveButton("Chiudi", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Throws ClassCastException if the host activity doesn't implement
                        // ITabButton.
                        ITabButton f = (ITabButton)getActivity();
                        f.setTabButton(mBtnSelectState);
                        dismiss();
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Only ever shows the empty label, never hides it again.
     */
    private void checkItems() {
        if (mItems.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void setData() {
        // The root is fixed to the "garrovel" folder; navigation starts there.
        mCurrentDirectory = mRoot = new File(Environment.getExternalStorageDirectory(), "garrovel").getAbsolutePath();
        // If the folder is missing, listFiles returns null and getDir throws. The catch swallows
        // this, checkItems is skipped, and mItems is left as the empty list getDir created.
        try {
            getDir(mRoot);
            checkItems();
        }
        catch(Exception e) {}
        if (mItems != null) {
            mAdapter = new ArrayAdapter<String>(getActivity(), R.layout.fr_browse_file_row, mItems);
            lvFiles.setAdapter(mAdapter);
        }
    }

    private void updateList() {
        checkItems();
        // Clearing the adapter also empties the list it was built on, the first mItems. The fresh
        // names from getDir are then copied in one by one.
        mAdapter.clear();
        try {
            getDir(mCurrentDirectory);
        }
        catch(Exception e) {}
        for (String name : mItems) {
            mAdapter.add(name);
        }
        mAdapter.notifyDataSetChanged();
    }

    AdapterView.OnItemClickListener onFileClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            // position indexes mPath directly, which works because the rows and mPath were filled
            // in the same order.
            File f = new File(mPath.get(position));
            if (f.isDirectory()) {
                if (f.canRead()) {
                    mCurrentDirectory = mPath.get(position);
                    getDir(mCurrentDirectory);
                    updateList();
                }
                else {
                    Util.showAlertDialog(getActivity(), getActivity().getResources().getString(R.string.msg_error),
                            getActivity().getResources().getString(R.string.msg_error_read_folder));
                }
            }
            else {
                browseFile(f);
            }
        }
    };

    AdapterView.OnItemLongClickListener onFileLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> av, View v, int position, long id) {
            // Only files get the delete prompt.
            File f = new File(mPath.get(position));
            if (!f.isDirectory())
                alertDeleteFile(mPath.get(position));
            // The long press is consumed, so no click follows it.
            return true;
        }
    };

    private void alertDeleteFile(final String pathfile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.msg_confirm));
        builder.setMessage(getResources().getString(R.string.msg_delete_file));

        builder.setPositiveButton(getResources().getString(R.string.msg_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Util.deleteFile(pathfile);
                // Reloads mCurrentDirectory so the deleted file's row and path disappear together.
                updateList();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.msg_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void getDir(String dirPath) {
        mItems = new ArrayList<String>();
        mPath = new ArrayList<String>();

        File f = new File(dirPath);
        // Returns null when the path doesn't exist or isn't a directory, which makes the loop
        // below throw.
        File[] files = f.listFiles();

        boolean rootdir = dirPath.equals(mRoot);

        // only readable, visible files are listed; subfolders are skipped
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (!file.isHidden() && file.canRead() && file.isFile()) {
                mPath.add(file.getPath());
                mItems.add(file.getName());
            }
        }
    }

    @SuppressLint("DefaultLocale")
    void browseFile(File aFile)
    {
        String path = aFile.getAbsolutePath();
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);

        File file = new File(path);

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // The extension starts after the last dot, so "a.tar.gz" gives "gz". With no dot, the whole
        // name is used.
        String ext=file.getName().substring(file.getName().lastIndexOf(".") + 1).toLowerCase();
        // For "Report.PDF" the extension becomes "pdf" and MimeTypeMap gives application/pdf. An
        // unknown extension gives null, and the intent then carries no type.
        String type = mime.getMimeTypeFromExtension(ext);

        // Uri.fromFile yields a file: URI pointing straight at the path.
        intent.setDataAndType(Uri.fromFile(file), type);
        try {
            // When no installed app accepts the intent, the catch shows an error alert instead of
            // crashing.
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            Util.showAlertDialog(getActivity(), getActivity().getResources().getString(R.string.msg_error),
                    "Nessuna applicazione per aprire il file");
        }
    }
}
