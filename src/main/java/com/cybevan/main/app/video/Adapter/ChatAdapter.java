/*
 * Fills one item_chat row per chatPojo with its name, message and time, in list order. The mode
 * string is set in the constructor, and only "trans" changes the styling, turning all three texts
 * white.
 */
package com.cybevan.main.app.video.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.R;
import com.cybevan.main.app.video.Model.chatPojo;

import java.util.ArrayList;

/**
 * The chat of a live video: name, message and time a row; "trans" draws it in white for the
 * overlay on the video.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    Context context;
    String mode;
    ArrayList<chatPojo> chats;

    public ChatAdapter(Context context, String mode, ArrayList<chatPojo> chats) {
        this.context = context;
        this.mode = mode;
        this.chats = chats;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        chatPojo chat = chats.get(position);
        holder.chatNameTV.setText(chat.getName());
        holder.chatMessageTV.setText(chat.getMessage());
        holder.chatTimeTV.setText(chat.getTime());
        // Comparing from the literal also copes with a null mode; since mode is fixed per adapter,
        // every row of one adapter gets the same colours.
        if ("trans".equals(mode)) {
            for (TextView text : new TextView[]{holder.chatNameTV, holder.chatMessageTV, holder.chatTimeTV}) text.setTextColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so entries added to it by the owner appear once the owner
        // notifies the adapter.
        return chats.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView chatNameTV, chatMessageTV, chatTimeTV;

        ViewHolder(View itemView) {
            super(itemView);
            chatNameTV = itemView.findViewById(R.id.chatNameTV);
            chatMessageTV = itemView.findViewById(R.id.chatMessageTV);
            chatTimeTV = itemView.findViewById(R.id.chatTimeTV);
        }
    }
}
