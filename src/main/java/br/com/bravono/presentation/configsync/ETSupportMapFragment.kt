/*
 * Wraps the map fragment's own view in a TouchableWrapper so touches on the map can be passed to a
 * listener and the wrapper can hold the GoogleMap. onCreateView builds the wrapper around the
 * parent's view and returns it, while getView returns the inner map view instead.
 * setOnMapTouchListener and setGoogleMap do nothing until onCreateView has created the wrapper.
 */
package br.com.bravono.presentation.configsync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.bravono.presentation.shared.widgets.TouchableWrapper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment

class ETSupportMapFragment : SupportMapFragment() {

    private var originalContentView: View? = null
    var touchView: TouchableWrapper? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {

        originalContentView = super.onCreateView(inflater, parent, savedInstanceState)
        // With no attached activity no wrapper is made, so onCreateView returns null.
        this.activity?.let {
            this.touchView = TouchableWrapper(it)
            touchView?.addView(originalContentView)
        }

        return this.touchView
    }

    override fun getView(): View? {
        return originalContentView
    }

    fun setOnMapTouchListener(listener: TouchableWrapper.OnTouchListener) {
        touchView?.setListener(listener)
    }

    companion object {

        @JvmStatic
        fun newInstance(options: GoogleMapOptions?): ETSupportMapFragment {
            val frag = ETSupportMapFragment()
            val args = Bundle()
            // Options go into the arguments under the key "MapOptions"; a null value is stored as
            // null.
            args.putParcelable("MapOptions", options)
            frag.arguments = args
            return frag
        }
    }

    fun setGoogleMap(googleMap: GoogleMap) {
        touchView?.googleMap = googleMap
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
