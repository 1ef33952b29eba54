/*
 * Lists quote texts, rendering each description as HTML in a bundled font, and copies the selected
 * part of a quote to the clipboard on a long press. The font lives in the shared field mface,
 * which each holder constructor sets and each bind applies. A long press with no selection is
 * consumed and copies nothing. With a selection, the text is copied, a toast confirms it, and the
 * press is left unconsumed.
 */
package com.example.admin.bapu_chinmayanand.Adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Quotes_Class;
import com.example.admin.bapu_chinmayanand.R;

import java.util.ArrayList;

public class Quotes_Text_Adapter extends RecyclerView.Adapter<Quotes_Text_Adapter.SingleItemHolder> {
    private Context mContext;
    ArrayList<Model_Quotes_Class> text;
    /**
     * This field is set in the holder constructor, and a holder is always created before it is
     * bound, so bind never sees it unset once any holder exists.
     */
    Typeface mface;
    public Quotes_Text_Adapter(Context context, ArrayList<Model_Quotes_Class> object) {
        this.mContext = context;
        this.text=object;
    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (text == null) ? 0 : text.size();
    }
    @Override
    public SingleItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quotes_text, parent, false);
        return new SingleItemHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final SingleItemHolder holder, final int position) {
        try {
            // Html.fromHtml turns the description's tags into styled text. An exception is
            // printed, and the long-press handler is still attached.
            holder.itemtext.setText(Html.fromHtml(text.get(position).getDesc()));
            holder.itemtext.setTypeface(mface);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        holder.itemtext.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The offsets are those of the shown text, so they are applied to it and not to
                // the raw HTML description.
                String str=holder.itemtext.getText().toString();
                String selectedText = "";
                int startSelection=holder.itemtext.getSelectionStart();
                int endSelection=holder.itemtext.getSelectionEnd();
                // Both offsets are -1 when the text has no selection. Returning true marks the
                // long press as handled without copying anything.
                if (startSelection == -1 && endSelection == -1) {
                   return true;
                } else {
                    // A selection made backwards has its start after its end, and substring needs
                    // the smaller offset first.
                    selectedText = str.substring(Math.min(startSelection, endSelection), Math.max(startSelection, endSelection));
                    ClipboardManager clipboard=(ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // For example, a selection from offset 5 to 12 copies characters 5 through 11
                    // under the clip label copied.
                    ClipData clip=ClipData.newPlainText("copied",selectedText);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext,"copied", Toast.LENGTH_SHORT).show();
                    // Returning false leaves the long press unconsumed, so the view's own
                    // long-click handling can still run.
                    return false;
                }
            }
        });
    }

    public class SingleItemHolder extends RecyclerView.ViewHolder {
        protected TextView itemtext;
        public SingleItemHolder(View view) {
            super(view);
            this.itemtext = (TextView) view.findViewById(R.id.text);
            // Every new holder creates a fresh Typeface and overwrites the shared mface.
            mface=Typeface.createFromAsset(mContext.getAssets(),"fonts/aparaj.ttf");
            // This root listener does nothing; long presses are handled on itemtext at bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
