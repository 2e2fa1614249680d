package com.melnobex.qifo.utils.manager

import org.libpag.PAGImageView

/** Plays the PAG animation [assetName] from the app's assets, looping. */
fun PAGImageView.playAsset(assetName: String) {
    setPath("assets://$assetName")
    setRepeatCount(0)
    play()
}
