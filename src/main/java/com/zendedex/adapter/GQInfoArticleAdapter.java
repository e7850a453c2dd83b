package com.zendedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendedex.R;
import com.zendedex.activity.GQArticleInfoActivity;
import com.zendedex.beans.ArticleModelBean;
import com.zendedex.ui.MDropArticleGridView;

import java.util.List;

/** A match's recommended articles: title, author and price; a tap opens the article. */
public class GQInfoArticleAdapter extends RecyclerView.Adapter<GQInfoArticleAdapter.Holder> {
    private final Context context;
    private final List<ArticleModelBean> articles;

    /** Keeps the caller's list, which the caller fills and then notifies. */
    public GQInfoArticleAdapter(Context context, List<ArticleModelBean> articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_info_article, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        final ArticleModelBean bean = articles.get(position);
        h.title.setText(bean.getTitle());
        h.author.setText(bean.getNickname());
        // Hundredths of a diamond, as on the recommendation cards.
        h.price.setText(bean.getAmount() == 0 ? "免费" : bean.getAmount() / 100 + "钻石");
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GQArticleInfoActivity.class);
                intent.putExtra("ArticleId", String.valueOf(bean.getId()));
                intent.putExtra("OddsType", MDropArticleGridView.ARTICLE_TYPE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, author, price;

        Holder(View v) {
            super(v);
            title = v.findViewById(R.id.item_info_article_title);
            author = v.findViewById(R.id.item_info_article_author);
            price = v.findViewById(R.id.item_info_article_price);
        }
    }
}
