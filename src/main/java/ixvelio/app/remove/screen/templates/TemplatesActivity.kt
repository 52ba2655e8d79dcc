package ixvelio.app.remove.screen.templates

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.home.list.HomeListViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Home's templates card: the template categories from the backend, one row a category.
 */
class TemplatesActivity : AppCompatActivity() {

    val viewModel: HomeListViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_templates)
        val list = requireViewById<LinearLayout>(R.id.ll_template_categories)
        val empty = requireViewById<TextView>(R.id.tv_templates_empty)
        lifecycleScope.launch {
            viewModel.categories.collect { categories ->
                list.removeAllViews()
                for (category in categories) {
                    val row = TextView(this@TemplatesActivity)
                    row.text = category.titleName.orEmpty()
                    row.textSize = 18f
                    row.setTextColor(0xFF212121.toInt())
                    row.setPadding(0, 24, 0, 24)
                    list.addView(row)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.isEmpty.collect { empty.isVisible = it }
        }
        // The category id from home's card may be null, which asks for every category.
        viewModel.loadCategories(intent.getStringExtra("category_id"))
    }
}
