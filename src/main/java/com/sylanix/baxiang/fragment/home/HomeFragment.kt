/*
 * Builds the home screen in code as a vertical list: four buttons labelled from string resources,
 * then one empty FrameLayout. A tap starts MatchDeviceActivity with empty name and room extras and
 * the tapped label as the type. Once the view exists, an "AD" event goes to the "/Irp/Alayer/Main"
 * path carrying the activity, that FrameLayout and this fragment's route, so the frame must stay
 * the last child.
 */
package com.sylanix.baxiang.fragment.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.special.integration.external.ad.ADInfo
import com.special.synthesize.essential.EventAny
import com.sylanix.baxiang.R
import com.sylanix.baxiang.activity.matchdevice.MatchDeviceActivity

/**
 * The home page: one button per device type, each opening the matching screen for it, and the
 * main page's ad container below them.
 */
@Route(path = HomeFragment.PATH)
class HomeFragment : Fragment() {
    companion object {
        const val PATH = "/Baxiang/Home"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // This order sets the child indexes: the buttons are children 0 to 3, so the frame
            // added below is child 4.
            listOf(R.string.sy_myequipment_name1, R.string.sy_myequipment_name2, R.string.sy_myequipment_name3, R.string.sy_myequipment_name4).forEach { name ->
                addView(Button(context).apply {
                    text = getString(name)
                    setOnClickListener {
                        // getString(name) is read again at tap time, so the type extra equals the
                        // label of the tapped button.
                        startActivity(Intent(context, MatchDeviceActivity::class.java)
                            .putExtra("Itent_MatchDevice_Name", "")
                            .putExtra("Itent_MatchDevice_ROOM", "")
                            .putExtra("Itent_MatchDevice_TYPE", getString(name)))
                    }
                })
            }
            addView(FrameLayout(context))
        }

    /** The main page shows its ads in the container after the buttons. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventAny.post("/Irp/Alayer/Main", "AD", ADInfo(requireActivity(), (view as ViewGroup).getChildAt(view.childCount - 1) as FrameLayout, PATH))
    }
}
