// Stand-in for com.google.firebase:firebase-common-ktx (not served): the `Firebase` entry object
// that the ktx extensions hang off.
package com.google.firebase.ktx

object Firebase
