// Stand-in for Firebase Realtime Database: the error handed to onCancelled (the in-process
// tree never cancels a listener).
package com.google.firebase.database;

public class DatabaseError {
}
