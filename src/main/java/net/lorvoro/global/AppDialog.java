package net.lorvoro.global;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import net.zalmeza.ria60it.R;

/**
 * @This class used for all type of dialog generate
 * *
 */

public class AppDialog {

    /**
     * @This_method used for show information Dialog with OK button
     * @param _context
     * @param title
     * @param _message
     * @param okClickListener
     */

    public static void showInfoDialog(Context _context, String title, String _message,
                                      DialogInterface.OnClickListener okClickListener) {
        AlertDialog.Builder _gnDialog = new AlertDialog.Builder(_context);
        _gnDialog.setMessage(_message);
        _gnDialog.setPositiveButton(_context.getString(R.string.txt_ok), okClickListener);
        AlertDialog infoDialog = _gnDialog.create();
        // Touches outside do not close it, but the back key still does, since cancelable keeps its
        // default.
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.show();

    }

    /**
     * @This_method used to show alert dialog with positive and Negative Button for
     *          given argument accordingly
     * @param _context
     * @param _title
     * @param _message
     * @param _positiveText
     * @param _nagetiveText
     * @param _onPositiveClick
     * @param _onNagetiveClick
     */

    public static void showAlertDialog(Context _context, String _title, String _message, String _positiveText,
                                       String _nagetiveText, DialogInterface.OnClickListener _onPositiveClick, DialogInterface.OnClickListener _onNagetiveClick) {
        AlertDialog.Builder _gnDialog = new AlertDialog.Builder(_context);
        if (_title != null && _title.length() > 0) {
            _gnDialog.setTitle(_title);
        } else {
            _gnDialog.setTitle(_title);
        }
        _gnDialog.setMessage(_message);
        _gnDialog.create().setCanceledOnTouchOutside(false);
        _gnDialog.setPositiveButton(_positiveText, _onPositiveClick);
        _gnDialog.setNegativeButton(_nagetiveText, _onNagetiveClick);
        // Back cannot dismiss it, so one of the two buttons is the only way out; a null listener
        // still lets its button close the dialog.
        _gnDialog.setCancelable(false);
        _gnDialog.show();
    }

    /**
     * @This_method used to show Alert dialog for given given argument Accordingly
     * @param _context
     * @param _title
     * @param _message
     * @param _positiveText
     * @param _onPositiveClick
     */

    public static void showAlertDialog(Context _context, String _title, String _message, String _positiveText,
                                       DialogInterface.OnClickListener _onPositiveClick) {
        AlertDialog.Builder _gnDialog = new AlertDialog.Builder(_context);
        if (_title != null && _title.length() > 0) {
            _gnDialog.setTitle(_title);
        } else {
            _gnDialog.setTitle(_title);
        }
        _gnDialog.setMessage(_message);
        _gnDialog.create().setCanceledOnTouchOutside(false);
        _gnDialog.setPositiveButton(_positiveText, _onPositiveClick);
        // Not cancelable, so the single positive button is the only way to close it.
        _gnDialog.setCancelable(false);
        _gnDialog.show();
    }

    /**
     * @This_method used for No network connection alert dialog
     * @param _context
     * @param _onClick
     */

    public static void noNetworkDialog(Context _context, DialogInterface.OnClickListener _onClick) {
        AlertDialog.Builder _gnDialog = new AlertDialog.Builder(_context);
        // Fixed text, unlike the OK label, which comes from resources.
        _gnDialog.setMessage("Connection Error");
        _gnDialog.setPositiveButton(_context.getString(R.string.txt_ok), _onClick);
        // Not cancelable, so _onClick runs on the only way out of this dialog.
        _gnDialog.setCancelable(false);
        _gnDialog.show();
    }

    /**
     * Same as the two-button variant above, but with no title.
     */
    public static void showAlertDialog(Context _context, String _message, String _positiveText,
                                       String _nagetiveText, DialogInterface.OnClickListener _onPositiveClick, DialogInterface.OnClickListener _onNagetiveClick) {
        AlertDialog.Builder _gnDialog = new AlertDialog.Builder(_context);
        _gnDialog.setMessage(_message);
        _gnDialog.create().setCanceledOnTouchOutside(false);
        _gnDialog.setPositiveButton(_positiveText, _onPositiveClick);
        _gnDialog.setNegativeButton(_nagetiveText, _onNagetiveClick);
        _gnDialog.setCancelable(false);
        _gnDialog.show();
    }
}
