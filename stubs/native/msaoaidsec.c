/* Stand-in for the OAID SDK's native library libmsaoaidsec.so, which MyApplication loads with
 * System.loadLibrary("msaoaidsec"). The real library is the device-identifier SDK's native part;
 * here it is empty, so the load succeeds and the app's start goes on (OAID is reported as not
 * supported by the com.bun.miitmdid stand-in). */
int msaoaidsec_stand_in;
