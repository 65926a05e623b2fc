package com.example.open_main.activity

import com.journeyapps.barcodescanner.CaptureActivity

/**
 * The QR scanner Mine starts through IntentIntegrator; the scan result goes back to the starting
 * activity's onActivityResult.
 */
class CustomCaptureActivity : CaptureActivity()
