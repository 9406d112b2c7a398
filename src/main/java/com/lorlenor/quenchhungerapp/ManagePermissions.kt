package com.lorlenor.quenchhungerapp

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * code is passed to requestPermissions and comes back with the result, so it must differ from
 * other request codes in the activity.
 */
class ManagePermissions (val activity: Activity, val list: List<String>, val code: Int) {

     /**
      * Returns true only when every permission in list is granted. Otherwise it shows the dialog
      * and returns false, so the caller must wait for the result callback.
      */
     fun checkPermissions(): Boolean {
        if(isPermissionsGranted() !=0 ){
            showAlert()
            return false
        }
        return true
    }

    // Returns the status of a permission that is not granted, or PERMISSION_GRANTED if all are granted
    private fun isPermissionsGranted(): Int {
        var result = PackageManager.PERMISSION_GRANTED
        list.forEach{
            myPermission->
            val status = ContextCompat.checkSelfPermission(activity,myPermission)
            // Keeps the last status that is not granted, so the result is nonzero if any
            // permission is missing.
            if(status != PackageManager.PERMISSION_GRANTED) result = status
        }
        return result
    }

    // Find the first denied permission
    private fun deniedPermission(): String {
        list.forEach{
            myPermission ->
            if(ContextCompat.checkSelfPermission(activity, myPermission) ==
                PackageManager.PERMISSION_DENIED) return myPermission
        }
        return ""
    }

    // Show alert dialog to request permissions
    private fun showAlert(){
        val builder  = AlertDialog.Builder(activity)
        builder.setTitle("Need permission(s)")
        builder.setMessage("Some permissions are required to do the task.")

        builder.setPositiveButton("OK", object: DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                requestPermissions()
                di.dismiss()
            }
        })

        // Cancel only closes the dialog; no request is made.
        builder.setNeutralButton("Cancel",null)

        val  dialog = builder.create()
        dialog.show()
    }

    // Request the permissions at run time
    private fun requestPermissions(){
        val permission = deniedPermission()
        // When a rationale is due, a toast explains it and the request is still sent.
        if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){
            // Show an explanation
            Toast.makeText(activity, "Should show an explanation.", Toast.LENGTH_SHORT).show()
            ActivityCompat.requestPermissions(activity, list.toTypedArray(), code)

        }
        else{
            // Asks for the whole list, not just the denied permission; the answer reaches the
            // activity's onRequestPermissionsResult with code.
            ActivityCompat.requestPermissions(activity, list.toTypedArray(), code)
        }
    }

    fun processPermissionsResult(requestCode:Int, permissions:Array<String>
                                 , grantResults: IntArray) :Boolean
    {
        var result = 0

        // An empty grantResults comes from a cancelled request, which granted nothing, so it
        // returns false below.
        if(grantResults.isNotEmpty()){
            for(itemGranted in grantResults){
                if(itemGranted != PackageManager.PERMISSION_GRANTED) result = itemGranted
            }
        }

        if(grantResults.isEmpty()) return false
        if( result == PackageManager.PERMISSION_GRANTED) return true

        return false
    }
}
