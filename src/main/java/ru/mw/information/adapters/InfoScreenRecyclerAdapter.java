/*
 * Shows a list of InfoItem rows, each with an optional title, optional text content and optional
 * image. Content that comes with a links map is turned into HTML by linkify, which wraps each
 * mapped phrase in an anchor, and is made tappable. Other content is shown as plain text. Images
 * load through Picasso while a progress bar stands in for them. setItems swaps the whole list and
 * redraws every row.
 */
package ru.mw.information.adapters;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.mw.R;
import ru.mw.databinding.ListItemInfoBinding;
import ru.mw.information.model.InfoItem;
import ru.mw.utils.ImageLoader;

public class InfoScreenRecyclerAdapter extends RecyclerView.Adapter<InfoScreenRecyclerAdapter.InfoViewHolder> {

    /**
     * Starts empty so that getItemCount returns 0 before setItems is called.
     */
    private List<InfoItem> items = new ArrayList<>();

    public class InfoViewHolder extends RecyclerView.ViewHolder {

        ListItemInfoBinding binding;

        public InfoViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final InfoViewHolder holder, int position) {
        InfoItem item = items.get(position);

        if (item.getTitle() != null) {
            holder.binding.infoTitle.setVisibility(View.VISIBLE);
            holder.binding.infoTitle.setText(item.getTitle());
        } else {
            holder.binding.infoTitle.setVisibility(View.GONE);
        }
        if (item.getContent() != null) {
            holder.binding.infoContent.setVisibility(View.VISIBLE);
            String html = item.getContent();
            if (item.getLinksMap() != null && !item.getLinksMap().isEmpty()) {
                holder.binding.infoContent.setText(Html.fromHtml(linkify(html, item.getLinksMap())));
                holder.binding.infoContent.setLinksClickable(false);
                // LinkMovementMethod lets taps on the anchor spans built by Html.fromHtml open
                // their targets.
                holder.binding.infoContent.setMovementMethod(new LinkMovementMethod());
            } else {
                // Without links, the content is set as is, so it is not parsed as HTML.
                holder.binding.infoContent.setText(html);
            }
        } else {
            holder.binding.infoContent.setVisibility(View.GONE);
        }
        if (item.getImageUrl() != null) {
            // The image stays hidden until Picasso reports success. On error, only the progress
            // bar is hidden and a short toast is shown.
            holder.binding.infoImageProgressbar.setVisibility(View.VISIBLE);
            holder.binding.infoImage.setVisibility(View.GONE);
            ImageLoader.getPicasso().load(item.getImageUrl()).into(holder.binding.infoImage, new Callback(){
                @Override
                public void onSuccess() {
                    holder.binding.infoImageProgressbar.setVisibility(View.GONE);
                    holder.binding.infoImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Exception e) {
                    holder.binding.infoImageProgressbar.setVisibility(View.GONE);
                   Toast.makeText(holder.binding.infoImage.getContext(), R.string.info_fail_on_image, Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            // A request started for an earlier row could otherwise finish later and fill this
            // recycled row's image.
            ImageLoader.getPicasso().cancelRequest(holder.binding.infoImage);
            holder.binding.infoImage.setVisibility(View.GONE);
            holder.binding.infoImageProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps only the first occurrence of each key. For example, content "Read terms\nnow" with key
     * "terms" mapped to "u" becomes "Read <a href=u>terms</a><br/>now". Keys that are not found
     * are skipped, and the map's iteration order decides which key is replaced first.
     */
    private String linkify(String string, HashMap<String,String> links){
        StringBuilder html = new StringBuilder();
        html.append(string);
        for (Map.Entry<String,String> s :links.entrySet()) {
            // search in the builder, since earlier replacements shift positions
            int start = html.indexOf(s.getKey());
            if (start < 0) {
                continue;
            }
            html.replace(start, start + s.getKey().length(), "<a href="+s.getValue()+">"+s.getKey()+"</a>");
        }
        // Html.fromHtml treats newlines as plain whitespace, so they become <br/> tags to keep the
        // line breaks.
        return html.toString().replace("\n", "<br/>");
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemInfoBinding binding = ListItemInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new InfoViewHolder(binding.getRoot());
    }

    public void setItems(List<InfoItem> items){
        // The given list is kept by reference, not copied.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
