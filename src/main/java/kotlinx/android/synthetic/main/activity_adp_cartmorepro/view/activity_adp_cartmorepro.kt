package kotlinx.android.synthetic.main.activity_adp_cartmorepro.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorlenor.quenchhungerapp.R

// The views of layout activity_adp_cartmorepro, as the Kotlin Android Extensions plugin (which
// needs Gradle) would generate them for the import in AdpCartmorepro.

val View.imageView25: ImageView get() = findViewById(R.id.imageView25)
val View.qty: TextView get() = findViewById(R.id.qty)
val View.txtproductname: TextView get() = findViewById(R.id.txtproductname)
val View.txtprice1: TextView get() = findViewById(R.id.txtprice1)
val View.add: TextView get() = findViewById(R.id.add)
val View.delete: TextView get() = findViewById(R.id.delete)
